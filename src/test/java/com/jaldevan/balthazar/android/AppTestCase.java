package com.jaldevan.balthazar.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cloudinary.android.MediaManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.synchronization.SynchronizationProgressDialogFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /** The main screen that signInAndSync started, for the tests that leave it and come back. */
    protected ActivityController<MainActivity> mainController;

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
        SharedPreferencesUtils.getSharedPreferences(app()).edit()
                .putString(DebugActivity.FORCED_BASE_URL_PREF_KEY, server.baseUrl()).commit();
    }

    /** Lets the work a test leaves running end, before it could reach the singletons of the next test's application. */
    @After
    public void letWorkEnd() throws Exception {
        settle();
    }

    /** Run before the application of each test is created (TestBaseApplication). */
    static void clearSingletons() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            clearStatics(Class.forName("com.jaldevan.balthazar.android." + name));
        }
        // screens of earlier tests stay registered on the default bus
        clearStatics(EventBus.class);
        // the image service's manager, which CloudinaryManager initializes once
        clearStatics(MediaManager.class);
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
        ILoginDatasource login = DatasourceFactory.loginDatasource(app());
        login.loginWithEmail(email, password);
        waitUntil(() -> login.getLoggedUser() != null);
    }

    /** Alice (profiled) signed in and her content synchronized: see signInAndSync(email, password). */
    protected MainActivity signInAndSync() throws Exception {
        return signInAndSync("alice@example.com", "alice-pass");
    }

    /**
     * Signs in on the app's sign-in screen, as a user does, starts the main screen it opens (kept in
     * mainController) and returns it once its tabs show and its first synchronization ended.
     */
    protected MainActivity signInAndSync(String email, String password) throws Exception {
        Activity login = Steps.signIn(email, password);
        mainController = startedBy(login);
        MainActivity main = mainController.get();
        waitUntil(() -> ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildCount() > 0 && content(main) != null
                && !DatasourceFactory.staticContentSynchronizationDatasource(main).isFirstStaticContentSynchronizationRequired()
                && main.getSupportFragmentManager().findFragmentByTag(SynchronizationProgressDialogFragment.TAG) == null);
        return main;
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

    /**
     * Lets the app run until the server has had no request for 600 ms: frames, delayed tasks (the
     * clock moves on 100 ms a round) and network replies.
     */
    protected static void settle() throws Exception {
        long[] lastChange = {-1, 0};
        waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (server.requests().size() != lastChange[0]) {
                lastChange[0] = server.requests().size();
                lastChange[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - lastChange[1] >= 600;
        });
    }

    /**
     * The visible text view under the root whose text is the given one, once it shows: the clock
     * moves on while it waits, so that fade-ins and delayed layouts happen.
     */
    protected static TextView findText(View root, String text) throws Exception {
        Callable<TextView> search = () -> collect(root, TextView.class).stream()
                .filter(view -> view.isShown() && text.equals(view.getText().toString().trim())).findFirst().orElse(null);
        try {
            waitUntil(() -> {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return search.call() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + visibleTexts(root));
        }
        return search.call();
    }

    /** Clicks the nearest clickable view around the visible text (a row, a button), as a finger would, and settles. */
    protected static void clickText(View root, String text) throws Exception {
        View view = findText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Clicks the bottom tab with that title; returns the content it shows. */
    protected static Fragment openTab(MainActivity main, String title) throws Exception {
        clickText(main.findViewById(R.id.main_bottom_bar), title);
        return content(main);
    }

    /** The content the main screen shows (a tab, or a screen opened in its place). */
    protected static Fragment content(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** The view of the page a pager shows now. */
    protected static View currentPage(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The window of the shown dialog fragment of this type, looked up in the screen's fragments and theirs. */
    protected static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        DialogFragment found = find(activity.getSupportFragmentManager(), type);
        if (found == null || found.getDialog() == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found.getDialog().getWindow().getDecorView();
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page a web view was given to show. */
    protected static String webContent(WebView view) {
        return Shadows.shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** Builds the activity named by the intent that the given activity started last, up to resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> startedBy(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Starts the activity named by the intent that the given activity started last. */
    protected static <T extends Activity> T followStartedActivity(Activity from) throws Exception {
        return AppTestCase.<T>startedBy(from).get();
    }

    /** The views of a type under a view, in order. */
    protected static <T extends View> List<T> collect(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(collect(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The texts of the visible views of a screen, in order. */
    protected static String visibleTexts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The texts of the visible views under a view, in order. */
    protected static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The application of the test. */
    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
