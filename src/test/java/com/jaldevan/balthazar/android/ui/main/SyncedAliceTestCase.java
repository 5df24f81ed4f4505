package com.jaldevan.balthazar.android.ui.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.synchronization.SynchronizationProgressDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;

/** Tests that start with alice (profiled) logged in through the app's login and her content synchronised by the home screen. */
@Config(qualifiers = "h2000dp")
public abstract class SyncedAliceTestCase extends AppTestCase {

    /** Logs alice in, opens the home screen and waits for the end of its first synchronization. */
    protected MainActivity loginAndSync() throws Exception {
        logIn("alice@example.com", "alice-pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(SynchronizationProgressDialogFragment.TAG) == null
                && content(main) != null);
        return main;
    }

    /** Clicks the bottom tab with the given title and returns the content it shows. */
    protected static Fragment openTab(MainActivity main, String title) throws Exception {
        ViewGroup bar = main.findViewById(R.id.main_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (visibleTexts(bar.getChildAt(i)).contains(title)) {
                bar.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> true);
        return content(main);
    }

    /** Clicks the clickable view holding the text (a row, a button) and lets the main looper run. */
    protected static void clickText(View root, String text) throws Exception {
        shownTexts(root);
        View view = findText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull("no clickable " + text, view);
        view.performClick();
        waitUntil(() -> true);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the pending frames run (lists lay out their rows on the next frame) and gives the texts shown. */
    protected static String shownTexts(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return visibleTexts(view);
    }

    /** The page a web view of the screen was given to show. */
    protected static String webContent(View root, int webViewId) {
        return Shadows.shadowOf((WebView) root.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    protected static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }
}
