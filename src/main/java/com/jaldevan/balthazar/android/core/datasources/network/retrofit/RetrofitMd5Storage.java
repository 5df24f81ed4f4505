/*
 * Stores one JSON MD5 per DataCallType in a private SharedPreferences file, keyed by
 * dataCallType.sharedPrefsKey().
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

class RetrofitMd5Storage {

    private static final String MD5_SHARED_PREFERENCES_CACHE_NAME = "com.jaldevan.balthazar.android.core.datasources.network.retrofit";

    private final SharedPreferences sharedPreferences;

    RetrofitMd5Storage(Context context) {
        this.sharedPreferences = context.getSharedPreferences(MD5_SHARED_PREFERENCES_CACHE_NAME, Context.MODE_PRIVATE);
    }

    String getJsonMd5(DataCallType dataCallType) {
        // Returns null when nothing is stored for this call type.
        return sharedPreferences.getString(dataCallType.sharedPrefsKey(), null);
    }

    void storeJsonMd5(DataCallType dataCallType, String md5) {
        // A null call type or an empty MD5 is ignored, so any stored value stays.
        if (dataCallType != null && !TextUtils.isEmpty(md5)) {
            // apply() updates the in-memory values at once and writes to disk in the background.
            sharedPreferences.edit().putString(dataCallType.sharedPrefsKey(), md5).apply();
        }
    }

    void deleteJsonMd5(DataCallType dataCallType) {
        // Removes the stored MD5, so the next getJsonMd5 returns null.
        sharedPreferences.edit().remove(dataCallType.sharedPrefsKey()).apply();
    }
}
