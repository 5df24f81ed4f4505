package com.jaldevan.balthazar.android.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.main.partners.PartnersFragment;
import com.jaldevan.balthazar.android.ui.main.progression.ProgressionFragment;
import com.jaldevan.balthazar.android.ui.main.secondaryMenu.SecondaryMenuFragment;
import com.jaldevan.balthazar.android.ui.main.selection.SelectionFragment;
import com.jaldevan.balthazar.android.ui.main.synchronization.SynchronizationProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.main.synchronizationError.SynchronizationErrorMainFragment;
import com.jaldevan.balthazar.android.ui.main.training.TrainingFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppTestCase {

    private ActivityController<MainActivity> controller;

    /**
     * The syncs a test started finish within it and its screen is closed, so that no event of
     * theirs reaches the next test's screen through the shared bus.
     */
    @After
    public void closeMainScreen() throws Exception {
        settle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Alice signs in; the main screen the sign-in opens is started. The syncs that earlier tests
     * left running are let finish first: their events go through the same bus.
     */
    private MainActivity openMainAfterSignin(String baseUrl) throws Exception {
        Intent home = signedInHome();
        SharedPreferencesUtils.getSharedPreferences(app()).edit().putString(DebugActivity.FORCED_BASE_URL_PREF_KEY, baseUrl).commit();
        controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        return controller.get();
    }

    /** The main screen's intent, once the sign-in started it (Play services' error dialog may come first). */
    private static Intent signedInHome() throws Exception {
        settle();
        Activity login = Steps.signIn("alice@example.com", "alice-pass");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void firstSyncShowsItsProgressThenTheTabsOpenTheirScreens() throws Exception {
        MainActivity main = openMainAfterSignin(server.baseUrl());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SynchronizationProgressDialogFragment.TAG));
        ViewGroup bottomBar = main.findViewById(R.id.main_bottom_bar);
        waitUntil(() -> bottomBar.getChildCount() > 0 && content(main) != null);
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(SynchronizationProgressDialogFragment.TAG));
        assertTrue(content(main) instanceof SelectionFragment);
        Object[][] tabs = {{"Cours & Quiz", CourseDisciplineListFragment.class}, {"Entraînement", TrainingFragment.class},
                {"Progression", ProgressionFragment.class}, {"Écoles", PartnersFragment.class}, {"Plus", SecondaryMenuFragment.class}};
        for (Object[] tab : tabs) {
            clickText(bottomBar, (String) tab[0]);
            waitUntil(() -> ((Class<?>) tab[1]).isInstance(content(main)));
        }
    }

    /**
     * The server is down when the main screen opens and back on the same address for the retry
     * (the screen's sync keeps the network client, and so the address, it was opened with).
     */
    @Test
    public void unreachableServerShowsTheErrorScreenWhoseRetrySyncsOnceItIsBack() throws Exception {
        Intent home = signedInHome();
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            controller = Robolectric.buildActivity(MainActivity.class, home).setup();
            waitUntil(() -> content(controller.get()) instanceof SynchronizationErrorMainFragment);
        } finally {
            server.start(port);
        }
        MainActivity main = controller.get();
        assertTrue(visibleTexts(content(main).getView()).contains(main.getString(R.string.common_webserviceError_text)));
        main.findViewById(R.id.error_retry_button).performClick();
        ViewGroup bottomBar = main.findViewById(R.id.main_bottom_bar);
        waitUntil(() -> bottomBar.getChildCount() > 0 && content(main) instanceof SelectionFragment);
    }
}
