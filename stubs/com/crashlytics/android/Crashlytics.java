// Stand-in for the Crashlytics SDK (no crash-report service here): user id and breadcrumbs go to
// the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user identifier: " + identifier);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
