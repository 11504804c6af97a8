package com.torneza.apps.baselibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * General helpers for network state, the soft keyboard, display size and strings.
 */
public class Utils {

    /**
     * True when the active network is connected or connecting; this does not prove the internet
     * is reachable.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. It returns null when no
        // network is active.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Hides the soft keyboard opened for the window that holds the given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Display width in pixels for the current orientation.
     */
    public static int getDisplayWidth(Context context) {
        // The width changes with rotation, so read it each time rather than caching it.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNullOrEmpty(String text) {
        // Only null and "" count; a string of spaces is not empty.
        return text == null || text.isEmpty();
    }
}
