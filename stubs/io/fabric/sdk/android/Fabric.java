// Stand-in for the Fabric SDK's entry point: records the kits it is started with in the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static Fabric instance;

    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric();
            Log.i("Fabric", "started with " + Arrays.toString(kits));
        }
        return instance;
    }
}
