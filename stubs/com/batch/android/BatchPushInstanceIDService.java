// Stand-in for the Batch push SDK's GCM Instance ID service (probed and looked up by the vendored
// registration code). No GCM here: it binds to nothing.
package com.batch.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BatchPushInstanceIDService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
