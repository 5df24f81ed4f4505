package com.jaldevan.balthazar.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: the app booted by Robolectric from its manifest, pointed at the backend
 * replacement (started once, on a free localhost port) through the forced base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    /** Singletons kept in static fields; each test has a new application, so they are dropped before it starts. */
    private static final String[] SINGLETONS = {"core.datasources.DatasourceFactory", "core.datasources.network.retrofit.RetrofitManager",
            "core.datasources.storage.database.RealmManager", "core.datasources.storage.FileContentManager",
            "core.session.UserSessionManager", "core.utils.SharedPreferencesUtils", "core.analytics.AnalyticsManager",
            "core.ads.AdsManager", "core.games.PlayGamesManager", "core.stats.StatsManager", "core.stats.MockStatsManager",
            "core.ratingDialog.RatingDialogManager", "core.cloudinary.CloudinaryManager", "core.counter.CounterManager",
            "core.counter.JobCounterManager", "core.counter.SchoolBasketCounterManager", "core.counter.PodcastCounterManager",
            "core.counter.NoSchoolContactAcceptanceCounterManager", "core.datasources.DynamicContentSynchronizationDatasource",
            "ui.core.tts.TextToSpeechHelper", "ForegroundLifecycleCallback"};

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new BackendServer(new File("stubs/server/data"));
            server.start(0);
        }
        SharedPreferencesUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(DebugActivity.FORCED_BASE_URL_PREF_KEY, server.baseUrl()).commit();
    }

    /** Lets the work a test leaves running end, before it could reach the singletons of the next test's application. */
    @After
    public void letWorkEnd() throws Exception {
        Steps.settle(server);
    }

    /** Run before the application of each test is created (TestBaseApplication). */
    static void clearSingletons() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            clearStatics(Class.forName("com.jaldevan.balthazar.android." + name));
        }
        // screens of earlier tests stay registered on the default bus
        clearStatics(EventBus.class);
        // a test that ends right after a click leaves ButterKnife's clicks off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void clearStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /**
     * Logs in through the app's login datasource, held until the login ends: its last step keeps the
     * datasource only weakly, as the login screens hold theirs.
     */
    protected static void logIn(String email, String password) throws Exception {
        ILoginDatasource login = DatasourceFactory.loginDatasource(RuntimeEnvironment.getApplication());
        login.loginWithEmail(email, password);
        waitUntil(() -> login.getLoggedUser() != null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity named by the intent that the given activity started last. */
    protected static Activity followStartedActivity(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible views of a screen, in order. */
    protected static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
