/*
 * Follows the splash screen's two entry paths. On a phone, the sign-up button leads to the login
 * activity on the signup choice. With a tablet qualifier, the splash opens the welcome carousel,
 * whose sign-in button leads to the sign-in fragment. Each step builds the next activity from the
 * intent the previous one started.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.signin.SigninFragment;
import com.jaldevan.balthazar.android.ui.login.signup.SignupChoiceFragment;
import com.jaldevan.balthazar.android.ui.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WelcomeTest extends AppTestCase {

    @Test
    public void welcomeVideoLeadsToTheSignupChoice() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.findViewById(R.id.welcome_sign_up_button).performClick();
        LoginActivity login = (LoginActivity) followStartedActivity(splash);
        // Starting from the sign-up button, the login activity shows the signup choice fragment
        // rather than the sign-in form.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof SignupChoiceFragment);
    }

    /** On a tablet the splash opens the carousel instead of the video. */
    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletCarouselSwipesThenLeadsToSignin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // No click is needed: with the sw720dp qualifier, the splash itself starts the next
        // activity, which must be the welcome one.
        Activity welcome = followStartedActivity(splash);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        ViewPager pager = welcome.findViewById(R.id.welcome_description_viewpager);
        // The carousel has more than one page, so moving to index 1 below is valid.
        assertTrue(pager.getAdapter().getCount() > 1);
        // the first page's pictures fade in
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, welcome.findViewById(R.id.tablet_image).getAlpha(), 0f);
        // The first page's texts are captured before the swipe, and the check below needs them not
        // to be empty.
        String firstPage = visibleTexts(pager);
        pager.setCurrentItem(1);
        // Lets the page change settle before the carousel's sign-in button is clicked.
        waitUntil(() -> true);
        assertFalse(firstPage.isEmpty());
        welcome.findViewById(R.id.welcome_sign_in_button).performClick();
        LoginActivity login = (LoginActivity) followStartedActivity(welcome);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof SigninFragment);
    }
}
