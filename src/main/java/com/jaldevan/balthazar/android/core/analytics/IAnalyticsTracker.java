/*
 * Contract that each analytics backend implements. AnalyticsManager forwards every call to each
 * registered implementation and catches whatever it throws.
 */
package com.jaldevan.balthazar.android.core.analytics;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsAction;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.model.user.User;

import java.util.Map;

interface IAnalyticsTracker {

    void setUser(User user);

    void sendPage(@NonNull AnalyticsPage page, String... params);

    void sendAction(@NonNull AnalyticsAction action, Map<String, String> params);
}
