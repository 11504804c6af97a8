package com.torneza.apps.hindicomics.common;

import android.app.Application;
import android.content.Context;

import hotchemi.android.rate.AppRate;

/**
 * Application class that keeps the application context for code with no context of its own.
 */
public class AppApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically. The application context lives as long as the process, so keeping it
        // holds no activity.
        appContext = getApplicationContext();
        // Counts launches and install days for the rating dialog that HomePageActivity's first Back
        // may show; showRateDialogIfMeetsConditions needs this set up first.
        AppRate.with(this).monitor();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }
}
