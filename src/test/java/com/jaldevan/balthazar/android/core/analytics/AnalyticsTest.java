/*
 * Checks that screen views, user actions and the signed-in user reach the analytics trackers. It
 * drives the splash screen, a sign-up click and a login under Robolectric. It then reads back the
 * messages that ShadowLog kept under one log tag.
 */
package com.jaldevan.balthazar.android.core.analytics;

import android.app.Activity;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.ui.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends ServicesTestCase {

    @Test
    public void screensActionsAndUserReachTheTrackers() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The condition holds at once, so this relies on waitUntil itself to let the splash
        // screen's queued work run before the click.
        waitUntil(() -> true);
        splash.findViewById(R.id.welcome_sign_up_button).performClick();
        loginAlice();

        List<String> crumbs = new ArrayList<>();
        // Only messages under this tag are collected. The strings asserted below must match whole
        // messages, since List.contains compares elements with equals.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            crumbs.add(item.msg);
        }
        assertTrue(crumbs.toString(), crumbs.contains("Page Welcome Screen"));
        assertTrue(crumbs.toString(), crumbs.contains("Event begin with params "));
        assertTrue(crumbs.toString(), crumbs.contains("user identifier: user-alice"));
    }
}
