// Stand-in for the Google Mobile Ads SDK MobileAds: initialisation completes immediately.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the SDK; nothing is contacted.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Calls the listener back synchronously with an empty status.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The real SDK calls back asynchronously.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
