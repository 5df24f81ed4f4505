package com.jaldevan.balthazar.android.core;

import android.content.Intent;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.IStaticContentSynchronizationDatasource;

import org.robolectric.Shadows;

/**
 * Tests of the background services (rating, share, ads, notifications, push, stats, analytics):
 * alice is logged in through the login datasource and no main screen starts, so the services run alone.
 */
public abstract class ServicesTestCase extends AppTestCase {

    /** Logs alice (profiled) in through the app's login datasource. */
    protected static void loginAlice() throws Exception {
        logIn("alice@example.com", "alice-pass");
    }

    /** Runs the first content synchronization (disciplines, sponsors...), as the home screen does. */
    protected static void syncContent() throws Exception {
        IStaticContentSynchronizationDatasource sync = DatasourceFactory.staticContentSynchronizationDatasource(app());
        sync.startStaticContentSynchronization(false, true);
        waitUntil(() -> !sync.isFirstStaticContentSynchronizationRequired());
    }

    /** The activity intent started last in the app (null when none); the earlier ones are dropped. */
    protected static Intent lastStartedActivity() {
        Intent last = Shadows.shadowOf(app()).getNextStartedActivity();
        while (Shadows.shadowOf(app()).getNextStartedActivity() != null) {
            // older ones
        }
        return last;
    }
}
