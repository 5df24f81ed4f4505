package com.jaldevan.balthazar.android.ui.main.selection;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Alice logged in through the app's login datasource, then the home screen opened: its first
 * synchronization runs and the first tab (the selection) is shown.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected MainActivity main;
    private ActivityController<MainActivity> controller;


    protected SelectionFragment loginAndSyncAlice() throws Exception {
        logIn("alice@example.com", "alice-pass");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container) instanceof SelectionFragment);
        // The synchronizations that follow the first one, started 8 s after the screen shows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        settle();
        return (SelectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /**
     * The user leaves the home screen and comes back an hour later (the app reads the wall clock,
     * so the hour is handed to it as an older last dynamic synchronization date): the due dynamic
     * synchronization runs.
     */
    protected void comeBackAnHourLater() throws Exception {
        controller.pause().stop();
        SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(main);
        String key = "com.jaldevan.balthazar.android.core.datasources.SynchronizationDatasource.lastDynamicSynchronizationDate";
        preferences.edit().putLong(key, preferences.getLong(key, 0) - TimeUnit.MINUTES.toMillis(61)).commit();
        controller.restart().resume();
        settle();
    }

    /** Lets frames, delayed tasks and network replies run until the server has had no request for a while. */
    protected static void settle() throws Exception {
        int quiet = 0;
        for (int count = -1; quiet < 5; ) {
            quiet = server.requests().size() == count ? quiet + 1 : 0;
            count = server.requests().size();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The page of the selection's pager at the given position, once shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(SelectionFragment selection, int position, Class<T> type) throws Exception {
        selection.getTabLayoutViewPager().setCurrentItem(position);
        settle();
        waitUntil(() -> selection.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) selection.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
