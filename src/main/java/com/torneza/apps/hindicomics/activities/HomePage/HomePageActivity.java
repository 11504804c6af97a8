/*
 * Opens the home screen. It points the body fragment at a fixed home-page API URI with page type
 * "StoryGridListPage", builds a HomePageModel and registers the two with the base activity's
 * presenter. It then starts the Mobile Ads SDK and loads a banner. Back presses use a two-step
 * exit. The first press shows a toast, sets the exit flag and may show the AppRate rating dialog.
 * A second press within three seconds closes the activity.
 */
package com.torneza.apps.hindicomics.activities.HomePage;

import android.app.FragmentManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torneza.apps.baselibrary.framework.BaseActivity;
import com.torneza.apps.baselibrary.framework.loadermvp.Model;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.hindicomics.R;

import hotchemi.android.rate.AppRate;

public class HomePageActivity extends BaseActivity {

    private HomePageFragment mBodyFragment;
    Context mContext;
    private AdView mAdView;
    /**
     * True only during the three seconds after a first Back press; it is read and written on the
     * main thread, from onBackPressed and the delayed runnable.
     */
    private Boolean exit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_home_page);

        // Fixed source for this screen; unlike the grid screen, nothing is read from the launching
        // intent.
        Uri uri = Uri.parse("http://www.app-backend.example?api=getComicWorldHomePageDetailsV3&app_id=hindi");

        FragmentManager fm = getFragmentManager();
        // Declared in activity_home_page; if it is missing, the setters below throw, and a
        // fragment of another type makes the cast fail.
        mBodyFragment = (HomePageFragment) fm.findFragmentById(R.id.main_frag);
        mBodyFragment.setIntentUri(uri);
        mBodyFragment.setPageType("StoryGridListPage");
        mBodyFragment.setActionBar(getSupportActionBar());

        /**
         * Register with presenter base
         * add all the queries which you want to listen
         */

        UserActionEnum[] userActionEnums = new UserActionEnum[]{
        };

        Model model = new HomePageModel(mContext);

        // The fragment and model are registered under "Presenter.default" with the model's queries
        // and no user actions.
        addPresenterFragment(
                "Presenter.default",
                mBodyFragment,
                model,
                model.getQueries(),
                userActionEnums
        );

        /* Initiate Ads */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is empty; the banner load below does not wait for
            // initialization.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Unlike the grid screen, no back button is enabled here.
        super.onPostCreate(savedInstanceState);
    }
    @Override
    public void onBackPressed() {
        // Second press inside the window: the base class handles Back and the activity is
        // finished.
        if (exit) {
            super.onBackPressed();
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // AppRate checks its own conditions, so the rating dialog may not appear on any given
            // press.
            AppRate.showRateDialogIfMeetsConditions(this);
            // Reset the exit flag if Back is not pressed again in time
            new Handler().postDelayed(new Runnable() {
                // Runs 3000 ms later on the main thread's looper, because the Handler is created
                // in onBackPressed; it clears the flag so that a later press starts the cycle
                // again.
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }
}
