package com.jaldevan.balthazar.android;

import android.app.Activity;

import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;
import com.jaldevan.balthazar.android.ui.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import javax.net.ssl.HttpsURLConnection;

/**
 * The start command (README, "Start"): the backend replacement on localhost, the app booted from
 * its manifest, the launcher activity started, the screens the app opens by itself followed, and
 * the screen reached printed. The search screen is pointed at the replacement's HTTPS search host.
 * With -Dstart.user and -Dstart.password it signs in first, through
 * the sign-in screen. Its name keeps it out of the default test run.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSslContext().getSocketFactory());
        SharedPreferencesUtils.getSharedPreferences(app()).edit()
                .putString(DebugActivity.FORCED_SEARCH_HOST_PREF_KEY, server.searchHost()).commit();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            Activity login = Steps.signIn(user, System.getProperty("start.password", ""));
            System.out.println("== sign-in screen, after validating " + user + ":\n" + Steps.describe(login));
            login.finish();
        }
        System.out.println("== backend replacement: " + server.baseUrl() + " , search on https://" + server.searchHost());
        Steps.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(),
                screen -> System.out.println("== screen reached: " + Steps.describe(screen)));
    }
}
