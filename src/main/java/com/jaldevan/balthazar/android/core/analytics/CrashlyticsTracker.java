/*
 * Mirrors analytics events into the Crashlytics log and ties crash reports to the user's id, so a
 * crash report carries the pages and actions that came before it.
 */
package com.jaldevan.balthazar.android.core.analytics;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsAction;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.model.user.User;

import java.util.Locale;
import java.util.Map;

class CrashlyticsTracker implements IAnalyticsTracker {

    @Override
    public void setUser(User user) {
        final String userId;
        if(user != null) {
            userId = user.id();
        }else{
            // A null user clears the identifier by setting it to an empty string.
            userId = "";
        }
        Crashlytics.setUserIdentifier(userId);
    }

    @Override
    public void sendPage(@NonNull AnalyticsPage page, String... params) {
        Crashlytics.log(String.format(Locale.US, "Page %s", page.pageName()));
    }

    @Override
    public void sendAction(@NonNull AnalyticsAction action, Map<String, String> params) {
        // Null params are written as an empty string instead of "null".
        Crashlytics.log(String.format(Locale.US, "Event %s with params %s", action.actionName(), params == null ? "" : params.toString()));
    }
}
