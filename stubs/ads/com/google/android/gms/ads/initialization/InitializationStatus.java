// Stand-in for the Google Mobile Ads SDK InitializationStatus: carries no data.
package com.google.android.gms.ads.initialization;

/**
 * Result handed to OnInitializationCompleteListener; the app never reads it.
 */
public interface InitializationStatus {
}
