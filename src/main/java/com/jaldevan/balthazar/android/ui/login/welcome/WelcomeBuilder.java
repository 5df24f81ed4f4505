/*
 * Chooses which ordered list of welcome page types to show from the running app's package name:
 * the two packages registered in mProfiles get PRIMAIRES_PROFILE, and any other package gets
 * DEFAULT_PROFILE.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

public class WelcomeBuilder {

    /**
     * Page type codes from 0 to 8; a profile is an ordered array of these codes.
     */
    static final int PAGE_TYPE_001 = 0, PAGE_TYPE_002 = 1, PAGE_TYPE_003 = 2, PAGE_TYPE_004 = 3, PAGE_TYPE_005 = 4,
            PAGE_TYPE_006 = 5, PAGE_TYPE_007 = 6, PAGE_TYPE_008 = 7, PAGE_TYPE_009 = 8;
    private static final int[] DEFAULT_PROFILE = new int[]{PAGE_TYPE_001, PAGE_TYPE_002, PAGE_TYPE_003, PAGE_TYPE_004, PAGE_TYPE_005};
    private static final int[] PRIMAIRES_PROFILE = new int[]{PAGE_TYPE_006, PAGE_TYPE_007, PAGE_TYPE_008, PAGE_TYPE_009};
    private final HashMap<String, int[]> mProfiles = new HashMap<>();
    private final String mBundleApp;

    WelcomeBuilder(@NonNull Context context) {
        mBundleApp = context.getApplicationContext().getPackageName();

        /* Declare all welcome profiles here. */
        mProfiles.put("com.jaldevan.primaires", PRIMAIRES_PROFILE);
        mProfiles.put("com.jaldevan.primaires.staging", PRIMAIRES_PROFILE);
    }

    @NonNull
    public int[] getProfileForPackage() {
        // Returns the shared static array itself rather than a copy, so any change a caller makes
        // to it would be seen by all later calls; null is never returned because every stored
        // value is non-null.
        return mProfiles.containsKey(mBundleApp) ? mProfiles.get(mBundleApp) : DEFAULT_PROFILE;
    }
}
