package com.jaldevan.balthazar.android.ui.main.courseAndQuiz;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.views.bottombar.BottomBar;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;

/** Alice logged in through the app's login, and the main screen after its first synchronisation. */
public abstract class LoggedInTestCase extends AppTestCase {

    protected MainActivity loginAndSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatasourceFactory.loginDatasource(context).loginWithEmail("alice@example.com", "alice-pass");
        waitUntil(() -> DatasourceFactory.getUserSessionManager(context).getLoggedUser() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !DatasourceFactory.staticContentSynchronizationDatasource(context).isFirstStaticContentSynchronizationRequired());
        return main;
    }

    /** Runs the main looper a little while, so that posted layouts and animations happen. */
    protected static void settle() throws Exception {
        waitUntil(() -> true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the bottom tab at the given position and returns the fragment it shows. */
    protected static Fragment openTab(MainActivity main, int position) throws Exception {
        BottomBar bar = main.findViewById(R.id.main_bottom_bar);
        waitUntil(() -> bar.getChildCount() > position);
        bar.getChildAt(position).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** The visible text view showing the given text. */
    protected static TextView findText(View root, String text) {
        TextView found = search(root, text);
        assertNotNull(text + " not in:\n" + visibleTexts(root), found);
        return found;
    }

    private static TextView search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = search(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the given text, as a finger on it would. */
    protected static void tapText(View root, String text) throws Exception {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
