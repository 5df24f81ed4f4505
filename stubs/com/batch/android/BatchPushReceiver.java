// Stand-in for the Batch push SDK's GCM push receiver (looked up in the manifest by the vendored
// registration code). No GCM here: a received intent is only logged.
package com.batch.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BatchPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(Batch.TAG, "push received: " + intent);
    }
}
