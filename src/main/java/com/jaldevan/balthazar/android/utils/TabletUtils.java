/*
 * Classifies the device as a tablet by its smallest screen width, and derives from that a list
 * column count and an activity orientation.
 */
package com.jaldevan.balthazar.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

public final class TabletUtils {

    /**
     * Compared, in dp, with the smallest width, which does not change on rotation, so a device
     * keeps its class in both orientations.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private TabletUtils() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    /**
     * One column on phones, two on tablets.
     */
    public static int getDefaultListSpanCount(boolean isTablet) {
        return isTablet ? 2 : 1;
    }

    /**
     * Phones stay in portrait; tablets follow the device.
     */
    public static int getRequestedOrientation(Activity activity) {
        return isTablet(activity) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
