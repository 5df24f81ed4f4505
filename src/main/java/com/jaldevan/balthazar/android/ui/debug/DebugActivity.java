package com.jaldevan.balthazar.android.ui.debug;

import android.app.Activity;
import android.content.Context;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import okhttp3.HttpUrl;

public class DebugActivity extends Activity {

    public static final String FORCED_BASE_URL_PREF_KEY = "com.jaldevan.balthazar.android.ui.debug.DebugActivity.forcedBaseUrl";
    public static final String FORCED_SEARCH_HOST_PREF_KEY = "com.jaldevan.balthazar.android.ui.debug.DebugActivity.forcedSearchHost";

    /**
     * The base URL forced in the preferences, else the api_base_url resource, in the canonical
     * form Retrofit gives back (so "http://host:port" becomes "http://host:port/").
     */
    public static String getForcedBaseUrl(Context context) {
        String baseUrl = SharedPreferencesUtils.getSharedPreferences(context).getString(FORCED_BASE_URL_PREF_KEY, null);
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        return httpUrl != null ? httpUrl.toString() : baseUrl;
    }

    /**
     * The search host ("host:port", spoken to over HTTPS) forced in the preferences, else the
     * search_host resource.
     */
    public static String getForcedSearchHost(Context context) {
        String host = SharedPreferencesUtils.getSharedPreferences(context).getString(FORCED_SEARCH_HOST_PREF_KEY, null);
        return host == null || host.isEmpty() ? context.getString(R.string.search_host) : host;
    }
}
