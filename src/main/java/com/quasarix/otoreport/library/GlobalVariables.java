package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/**
 * The application: it keeps the activity that is on screen.
 */
public class GlobalVariables extends Application {
    private Activity currentActivity;

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
