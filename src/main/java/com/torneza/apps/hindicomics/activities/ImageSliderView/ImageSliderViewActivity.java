/*
 * Hosts the full-screen comic reader. It passes the intent's data URI and type to the body
 * fragment and binds that fragment to an ImageSliderViewModel through a presenter. It also loads a
 * banner ad and runs a repeating interstitial timer from AdsProviderSingleton. That timer starts
 * in onPostCreate, pauses and resumes with the activity, and is cancelled in onDestroy.
 */
package com.torneza.apps.hindicomics.activities.ImageSliderView;

import android.content.Context;
import android.content.res.Configuration;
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
import com.torneza.apps.hindicomics.common.AdsProviderSingleton;

public class ImageSliderViewActivity extends BaseActivity{

    //============================================================================================
    // <editor-fold desc="Private Members">
    private ImageSliderViewFragment mBodyFragment;
    private Context mContext;
    private AdView mAdView;
    // </editor-fold desc="Private Members">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Base Overrides">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The layout must be set first, because the body fragment and the ad view are both looked
        // up from it below.
        setContentView(R.layout.activity_image_slider_view);

        Uri intentUri = getIntent().getData();
        // The intent type is passed on as the page type; the fragment uses the data URI as the
        // LOAD query's URI.
        String iCallerActivityType = getIntent().getType();

        mBodyFragment = (ImageSliderViewFragment)getFragmentManager().findFragmentById(R.id.main_frag);
        // The fragment gets its URI, page type and action bar before it is registered with the
        // presenter.
        mBodyFragment.setIntentUri(intentUri);
        mBodyFragment.setPageType(iCallerActivityType);
        mBodyFragment.setActionBar(getSupportActionBar());
        // An empty action list registers no user actions for this screen.
        UserActionEnum[] actionList = new UserActionEnum[]{ };

        Model<Object> model = new ImageSliderViewModel(mContext);

        addPresenterFragment("Presenter.default",
                mBodyFragment,
                model,
                model.getQueries(),
                actionList);

        // The completion callback is empty, and the banner request below is made at once, without
        // waiting for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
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
        super.onPostCreate(savedInstanceState);
        enableBackButton(this);

        // Runs after super.onPostCreate, so the repeating timer starts only once creation has
        // completed.
        AdsProviderSingleton.getInstance().startRepetitiveInterstitialAdsTimer();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so no repeating interstitial can fire while the exit
        // interstitial shows.
        AdsProviderSingleton.getInstance().cancelTimer();
        if(!isLandscapeOrientation()) {
            // The one-off interstitial on leaving is shown only in portrait.
            AdsProviderSingleton.getInstance().showNonRepetitiveInterstitial();
        }
        // The banner is destroyed before the base class tears down the activity.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the timer paused in onPause, after the base class has resumed.
        AdsProviderSingleton.getInstance().resumeTimer();
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause stops the timer while the activity is still fully active.
        AdsProviderSingleton.getInstance().pauseTimer();
        super.onPause();
    }

    /**
     * True when the screen is in landscape, whatever the device's natural orientation.
     */
    public boolean isLandscapeOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        // Square or undefined orientation values also return false.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    // </editor-fold desc="Base Overrides">
    //============================================================================================
}
