// Stand-in for the Batch push SDK's internal logger: writes to the Android log under "Batch".
package com.batch.android.core;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Batch";

    private Logger() {
    }

    public static void internal(String message) {
        Log.d(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void error(boolean publicLog, String message) {
        Log.e(TAG, message);
    }

    public static void error(boolean publicLog, String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
