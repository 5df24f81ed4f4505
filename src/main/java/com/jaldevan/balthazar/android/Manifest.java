/*
 * Holds the permission name strings for C2D messaging and Batch internal broadcasts as constants.
 */
package com.jaldevan.balthazar.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jaldevan.licencesvt.permission.C2D_MESSAGE";
        public static final String INTERNAL_BROADCAST = "com.jaldevan.licencesvt.batch.permission.INTERNAL_BROADCAST";
    }
}
