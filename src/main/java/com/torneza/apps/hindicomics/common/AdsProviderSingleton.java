/*
 * Holds two interstitial ads: one shown on a repeating countdown and one shown only on request.
 * Each ad reloads itself when closed, and closing the repeating ad also restarts the long
 * countdown. A single CountDownTimer field drives the repetition. Its remaining time is recorded
 * every 50 ms, so pauseTimer and resumeTimer can stop the countdown and continue it later. The one
 * instance is built in the static initialiser, which starts loading both ads.
 */
package com.torneza.apps.hindicomics.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torneza.apps.hindicomics.R;

public class AdsProviderSingleton {
    // This interstitial ads will show after every 5 minutes
    private static final long ADS_INTERVAL_LONG = 300000;
    /**
     * Retry delay used when the repeating ad has not finished loading by the time its countdown
     * ends.
     */
    private static final long ADS_INTERVAL_MED = 15000;
    private static final long ADS_INTERVAL_SMALL = 5000;
    private InterstitialAd repetitiveInterstitialAd;
    private InterstitialAd nonRepetitiveInterstitialAd;
    private static AdsProviderSingleton singleton;

    private CountDownTimer mCountDownTimer;
    /**
     * Milliseconds left on the current countdown, updated by onTick and set to zero when a
     * countdown finishes.
     */
    private long mTimerMilliseconds;

    private AdsProviderSingleton() {
        Context context = AppApplication.getContext();
        repetitiveInterstitialAd = new InterstitialAd(context);
        nonRepetitiveInterstitialAd = new InterstitialAd(context);
        repetitiveInterstitialAd.setAdUnitId(context.getString(R.string.repetitive_interstitial_ad));
        nonRepetitiveInterstitialAd.setAdUnitId(context.getString(R.string.non_repetitive_interstitial_ad));

        repetitiveInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewRepetitiveInterstitial();
                createTimer(ADS_INTERVAL_LONG);
            }
        });
        nonRepetitiveInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewNonRepetitiveInterstitial();
            }
        });
        requestNewRepetitiveInterstitial();
        requestNewNonRepetitiveInterstitial();
    }

    private void requestNewRepetitiveInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        repetitiveInterstitialAd.loadAd(adRequest);
    }
    private void requestNewNonRepetitiveInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        nonRepetitiveInterstitialAd.loadAd(adRequest);
    }

    private void createTimer(long milliseconds) {
        // Only one countdown runs at a time, so the old one is cancelled before the field is
        // replaced.
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(milliseconds, 50) {

            public void onTick(long millisUntilFinished) {
                mTimerMilliseconds = millisUntilFinished;
            }

            public void onFinish() {
                // Nothing is left of this countdown; a resume before the next one starts waits
                // the full interval.
                mTimerMilliseconds = 0;
                showRepetitiveInterstitial();
            }
        };
        mCountDownTimer.start();
    }

    public void startRepetitiveInterstitialAdsTimer() {
        createTimer(ADS_INTERVAL_LONG);
    }

    /**
     * The remaining time stays in mTimerMilliseconds, so resumeTimer can continue from it.
     */
    public void pauseTimer() {
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
    public void resumeTimer() {
        // Example: paused with 120000 ms left, a resume starts a 120000 ms countdown; with 0 left,
        // it starts a full 300000 ms one.
        if(mTimerMilliseconds <= 0) {
            mTimerMilliseconds = ADS_INTERVAL_LONG;
        }
        // createTimer starts the new countdown itself.
        createTimer(mTimerMilliseconds);
    }
    /**
     * Works like pauseTimer and does not reset the stored remaining time, so a later resumeTimer
     * continues from that time.
     */
    public void cancelTimer() {
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void showRepetitiveInterstitial() {
        // If the ad is shown, its close listener reloads it and restarts the 300000 ms countdown.
        // If not, a 15000 ms countdown tries again, and this repeats until the ad is loaded.
        if (repetitiveInterstitialAd != null && repetitiveInterstitialAd.isLoaded()) {
            repetitiveInterstitialAd.show();
        } else {
            // try again after 15 seconds
            createTimer(ADS_INTERVAL_MED);
        }
    }
    public void showNonRepetitiveInterstitial() {
        // If the ad is not loaded, nothing happens and no retry is scheduled.
        if (nonRepetitiveInterstitialAd != null && nonRepetitiveInterstitialAd.isLoaded()) {
            nonRepetitiveInterstitialAd.show();
        }
    }

    public static AdsProviderSingleton getInstance() {
        return singleton;
    }

    static {
        // Runs when the class is first initialised, so the first getInstance call triggers
        // construction and both ad loads; the countdown itself starts only with
        // startRepetitiveInterstitialAdsTimer.
        singleton = new AdsProviderSingleton();
    }
}
