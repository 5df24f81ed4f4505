package com.jaldevan.balthazar.android.ui.splashscreen;

import android.app.Activity;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class SplashScreenActivityTest extends AppTestCase {

    @Test
    public void newUserSeesTheWelcomeChoice() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitUntil(() -> true);
        assertNotNull(splash.findViewById(R.id.welcome_sign_up_button));
        assertNotNull(splash.findViewById(R.id.welcome_sign_in_button));
        System.out.println(visibleTexts(splash.getWindow().getDecorView()));
    }
}
