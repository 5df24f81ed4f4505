// Stand-in for the Batch push SDK's parameters store: string values kept in shared preferences.
package com.batch.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class Parameters {

    private static Parameters instance;

    private final SharedPreferences preferences;

    private Parameters(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("com.batch.android.parameters", Context.MODE_PRIVATE);
    }

    public static synchronized Parameters getInstance(Context context) {
        if (instance == null) {
            instance = new Parameters(context);
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }
}
