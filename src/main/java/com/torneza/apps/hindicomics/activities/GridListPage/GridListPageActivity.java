/*
 * Hosts a grid list screen whose content address and page type come from the launching intent's
 * data URI and MIME type. onCreate passes both to the fragment declared in the layout. It then
 * builds a GridListPageModel and registers the fragment and model together with the base
 * activity's presenter, which uses the model's queries. Finally it starts the Mobile Ads SDK and
 * loads a banner into the layout's ad view.
 */
package com.torneza.apps.hindicomics.activities.GridListPage;

import android.app.FragmentManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torneza.apps.baselibrary.framework.BaseActivity;
import com.torneza.apps.baselibrary.framework.loadermvp.Model;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.hindicomics.R;

public class GridListPageActivity extends BaseActivity {
    /**
     * Declared in activity_grid_list_page; if it is absent, the setters below throw
     * NullPointerException, and a fragment of another type makes the cast throw.
     */
    private GridListPageFragment mBodyFragment;
    Context mContext;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_grid_list_page);

        // Either value is null when the launching intent did not set it; the MIME type string is
        // passed on unchanged as the page type.
        Uri uri = getIntent().getData();
        String type = getIntent().getType();

        FragmentManager fm = getFragmentManager();
        mBodyFragment = (GridListPageFragment) fm.findFragmentById(R.id.main_frag);
        mBodyFragment.setIntentUri(uri);
        mBodyFragment.setPageType(type);
        mBodyFragment.setActionBar(getSupportActionBar());

        /**
         * Register with presenter base
         * add all the queries which you want to listen
         */

        UserActionEnum[] userActionEnums = new UserActionEnum[]{
        };

        Model model = new GridListPageModel(mContext);

        // Registers the fragment and model under the tag "Presenter.default", with the model's own
        // queries and an empty user action list.
        addPresenterFragment(
                "Presenter.default",
                mBodyFragment,
                model,
                model.getQueries(),
                userActionEnums
        );

        /* Initiate Ads */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback does nothing, and the banner request below is made without
            // waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Also called again in onPostCreate, once the activity's creation has finished.
        enableBackButton(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        enableBackButton(this);
    }
}
