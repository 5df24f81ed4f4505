/*
 * Robolectric tests of where the splash screen sends each kind of user. A new user gets the
 * welcome choice once the app configuration is fetched, with the application's start-up finished.
 * A signed-up user without profiling ends on the login screen showing the profiling fragment, and
 * a profiled user is sent to the main tabs while the splash screen finishes.
 */
package com.jaldevan.balthazar.android.ui.splashscreen;

import android.app.Activity;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenActivityTest extends AppTestCase {

    @Test
    public void newUserSeesTheWelcomeChoice() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The app configuration request marks the point where start-up has reached the server.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("appconfigurations")));
        // the application's start ran whole: its last step subscribes it to the bus, after the Realm set-up
        assertTrue(EventBus.getDefault().isRegistered(app()));
        // A default Realm instance must be available once start-up has run.
        assertNotNull(Realm.getDefaultInstance());
        assertNotNull(splash.findViewById(R.id.welcome_sign_up_button));
        assertNotNull(splash.findViewById(R.id.welcome_sign_in_button));
    }

    @Test
    public void signedInUserWithoutProfilingIsSentToProfiling() throws Exception {
        // The sign-up screen returned by the step is finished, so the splash screen built next is
        // the only screen running.
        Steps.signUp(Steps.newEmail(), "secret-pass").finish();
        // The started screens are followed from the splash screen, with a callback that does
        // nothing for each reached screen, and the last one is returned.
        Activity screen = Steps.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), reached -> { });
        assertEquals(LoginActivity.class, screen.getClass());
        assertTrue(((LoginActivity) screen).getSupportFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof ProfilingFragment);
    }

    @Test
    public void profiledUserReachesTheMainTabs() throws Exception {
        Steps.signIn("alice@example.com", "alice-pass").finish();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen starts the next screen later, so the wait comes before that start is
        // read.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
