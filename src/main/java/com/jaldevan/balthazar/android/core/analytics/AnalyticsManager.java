/*
 * Fans analytics calls out to a fixed list of trackers behind one process-wide instance. The
 * constructor turns on Firebase Analytics collection and then registers a Firebase tracker
 * followed by a Crashlytics tracker. setUser, sendPage and sendAction each walk that list in order
 * and pass the same arguments to every non-null tracker. A failure in one tracker is logged and
 * does not keep the later trackers from getting the call.
 */
package com.jaldevan.balthazar.android.core.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsAction;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AnalyticsManager implements IAnalyticsManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AnalyticsManager instance;

    private final List<IAnalyticsTracker> trackerList;

    private AnalyticsManager(@NonNull Context context) {
        trackerList = new ArrayList<>();
        // Collection is switched on here, before the Firebase tracker's constructor sets its first
        // user property.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
        trackerList.add(new FirebaseAnalyticsTracker(context));
        trackerList.add(new CrashlyticsTracker());
    }

    /**
     * Only the context from the first call builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static AnalyticsManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void setUser(User user) {
        final int trackerListSize = trackerList.size();
        for(int i = 0 ; i < trackerListSize ; i++){
            final IAnalyticsTracker tracker = trackerList.get(i);
            if(tracker != null) {
                // Each call is wrapped on its own, so an exception from the Firebase tracker still
                // lets Crashlytics receive the user.
                try {
                    tracker.setUser(user);
                } catch (Exception e) {
                    Timber.e(e, "Could not set user for tracker");
                }
            }
        }

    }

    @Override
    public void sendPage(@NonNull AnalyticsPage page, String... params) {
        final int trackerListSize = trackerList.size();
        for(int i = 0 ; i < trackerListSize ; i++){
            final IAnalyticsTracker tracker = trackerList.get(i);
            if(tracker != null) {
                try {
                    tracker.sendPage(page, params);
                } catch (Exception e) {
                    Timber.e(e, "Could not set page for tracker");
                }
            }
        }
    }

    @Override
    public void sendAction(@NonNull AnalyticsAction action, Map<String, String> params) {
        final int trackerListSize = trackerList.size();
        for(int i = 0 ; i < trackerListSize ; i++){
            final IAnalyticsTracker tracker = trackerList.get(i);
            if(tracker != null) {
                try {
                    tracker.sendAction(action, params);
                } catch (Exception e) {
                    Timber.e(e, "Could not set action for tracker");
                }
            }
        }
    }
}
