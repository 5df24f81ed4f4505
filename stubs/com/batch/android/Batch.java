// Stand-in for the Batch push SDK (com.batch.android.Batch): no Batch server here. It keeps the
// configuration and the runtime context, tracks activity lifecycle and push opens in the log, and
// offers the manual-display helpers the app's push service calls.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.batch.android.runtime.RuntimeManager;

public final class Batch {

    static final String TAG = "Batch";

    private static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static void onStart(Activity activity) {
        RuntimeManager.getInstance().setContext(activity.getApplicationContext());
        trackOpen(activity.getIntent());
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "destroy " + activity.getClass().getSimpleName());
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        trackOpen(intent);
    }

    /** An intent built with Push.appendBatchData carries the push payload: that is an open. */
    private static void trackOpen(Intent intent) {
        if (config != null && intent != null && intent.hasExtra(BatchPushPayload.EXTRA_PAYLOAD)) {
            Log.i(TAG, "push opened: " + intent.getStringExtra(BatchPushPayload.EXTRA_PAYLOAD));
            intent.removeExtra(BatchPushPayload.EXTRA_PAYLOAD);
        }
    }

    public static final class Push {

        private static boolean manualDisplay;
        private static final BatchNotificationChannelsManager channelsManager = new BatchNotificationChannelsManager();

        private Push() {
        }

        public static void setManualDisplay(boolean manualDisplay) {
            Push.manualDisplay = manualDisplay;
        }

        public static BatchNotificationChannelsManager getChannelsManager() {
            return channelsManager;
        }

        /** True for an intent that carries a readable Batch payload. */
        public static boolean shouldDisplayPush(Context context, Intent intent) {
            RuntimeManager.getInstance().setContext(context.getApplicationContext());
            try {
                BatchPushPayload.payloadFromReceiverIntent(intent);
                return true;
            } catch (BatchPushPayload.ParsingException e) {
                return false;
            }
        }

        /** Copies the push payload into the intent that the notification opens. */
        public static void appendBatchData(Intent pushIntent, Intent launchIntent) {
            if (pushIntent != null && launchIntent != null && pushIntent.hasExtra(BatchPushPayload.EXTRA_PAYLOAD)) {
                launchIntent.putExtra(BatchPushPayload.EXTRA_PAYLOAD, pushIntent.getStringExtra(BatchPushPayload.EXTRA_PAYLOAD));
            }
        }

        public static void onNotificationDisplayed(Context context, Intent intent) {
            Log.i(TAG, "notification displayed (manual display " + manualDisplay + ", channel "
                    + channelsManager.getChannelId() + ")");
        }
    }

    public static final class User {

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }
    }
}
