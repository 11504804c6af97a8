// Stand-in for the Google Mobile Ads SDK AdListener: only the callback the app overrides.
package com.google.android.gms.ads;

/**
 * Ad event callbacks; the default implementation does nothing.
 */
public abstract class AdListener {

    /**
     * Called after an interstitial has been shown and dismissed.
     */
    public void onAdClosed() {
    }
}
