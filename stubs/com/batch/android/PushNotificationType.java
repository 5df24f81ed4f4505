// Stand-in for the Batch push SDK's PushNotificationType: notification features as bit flags.
package com.batch.android;

import java.util.EnumSet;

public enum PushNotificationType {
    SOUND(1), VIBRATE(2), LIGHTS(4), ALERT(8);

    private final int flag;

    PushNotificationType(int flag) {
        this.flag = flag;
    }

    public static int toValue(EnumSet<PushNotificationType> types) {
        int value = 0;
        for (PushNotificationType type : types) {
            value |= type.flag;
        }
        return value;
    }
}
