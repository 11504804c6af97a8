// Stand-in for the Google Mobile Ads SDK InterstitialAd: no network, nothing is displayed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Fake interstitial: loadAd marks it loaded at once, show clears the mark and reports a close.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Marks the ad loaded; the request itself is ignored.
     */
    public void loadAd(AdRequest adRequest) {
        // The real SDK fetches asynchronously; here isLoaded turns true at once.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless loaded; otherwise logs in place of the ad, clears the loaded mark and
     * calls onAdClosed at once.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "stand-in interstitial shown: " + adUnitId);
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
