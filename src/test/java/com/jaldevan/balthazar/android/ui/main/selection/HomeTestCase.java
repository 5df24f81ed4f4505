package com.jaldevan.balthazar.android.ui.main.selection;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Alice signed in on the home screen, once the synchronizations that follow the first one ran;
 * the user can leave the screen and come back to it.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected MainActivity main;

    /** Signs alice in and returns the selection tab once the synchronizations started 8 s after the screen shows ran. */
    protected SelectionFragment signInToSelection() throws Exception {
        main = signInAndSync();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        settle();
        return (SelectionFragment) content(main);
    }

    /**
     * The user leaves the home screen and comes back an hour later (the app reads the wall clock,
     * so the hour is handed to it as an older last dynamic synchronization date): the due dynamic
     * synchronization runs.
     */
    protected void comeBackAnHourLater() throws Exception {
        mainController.pause().stop();
        SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(main);
        String key = "com.jaldevan.balthazar.android.core.datasources.SynchronizationDatasource.lastDynamicSynchronizationDate";
        preferences.edit().putLong(key, preferences.getLong(key, 0) - TimeUnit.MINUTES.toMillis(61)).commit();
        mainController.restart().resume();
        settle();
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
