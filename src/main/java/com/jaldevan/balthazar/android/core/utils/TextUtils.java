package com.jaldevan.balthazar.android.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;

public class TextUtils {

    private TextUtils(){}

    /**
     * Both null and a zero-length value count as empty; whitespace alone does not.
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Method to get a String based on its name in Strings.xml
     *
     * @param context Current context
     * @param stringName Name of the string in Strings.xml
     * @return The corresponding string or empty string if context or name is null
     */
    public static String getStringByResourceName(Context context, String stringName) {
        if(context != null && stringName != null) {
            Resources res = context.getResources();
            // For a name that is not found, getIdentifier returns 0, and getString then throws
            // Resources.NotFoundException.
            return res.getString(res.getIdentifier(stringName, "string", context.getPackageName()));
        } else {
            return "";
        }
    }
}
