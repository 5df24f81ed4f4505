/*
 * Contract for an analytics backend: set the current User, report a screen as an AnalyticsPage
 * with string extras, and report an AnalyticsAction with string parameters.
 */
package com.jaldevan.balthazar.android.core.datasources.analytics;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.user.User;

import java.util.Map;

/*
Common interface for analytics managers
 */
public interface IAnalyticsManager {

    void setUser(User user);

    void sendPage(@NonNull AnalyticsPage analyticsPage, String... extras);
    void sendAction(@NonNull AnalyticsAction analyticsAction, Map<String, String> params);

}
