// Stand-in for the Batch push SDK's GCM helper. GCM (com.google.android.gms.gcm / iid) is not
// present here, so no provider type and no token are ever available.
package com.batch.android.core;

import android.content.Context;

public final class GcmHelper {

    private GcmHelper() {
    }

    public static Integer getInstanceIdProviderType(Context context) {
        return null;
    }

    public static String getInstanceIdToken(Context context, String senderId) {
        return null;
    }

    public static Integer getLegacyProviderType(Context context) {
        return null;
    }

    public static String getLegacyToken(Context context, String senderId) {
        return null;
    }
}
