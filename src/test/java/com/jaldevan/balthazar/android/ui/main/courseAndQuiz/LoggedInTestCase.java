package com.jaldevan.balthazar.android.ui.main.courseAndQuiz;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.views.bottombar.BottomBar;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;


/** Alice logged in through the app's login, and the main screen after its first synchronisation. */
public abstract class LoggedInTestCase extends AppTestCase {

    protected MainActivity loginAndSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        logIn("alice@example.com", "alice-pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !DatasourceFactory.staticContentSynchronizationDatasource(context).isFirstStaticContentSynchronizationRequired());
        return main;
    }

    /** Logs in, opens the course & quiz tab, taps the discipline and selects the tab (0 quiz, 1 courses, 2 annals). */
    public DisciplineActivity openDiscipline(String title, int tab) throws Exception {
        MainActivity main = loginAndSync();
        View list = openTab(main, 1).getView();
        Shadows.shadowOf(main).clearNextStartedActivities();
        ((View) findText(list, title).getParent()).findViewById(R.id.item_course_discipline_layout).performClick();
        DisciplineActivity discipline = (DisciplineActivity) followStartedActivity(main);
        settle();
        ((TabLayout) discipline.findViewById(R.id.tablayout)).getTabAt(tab).select();
        settle();
        return discipline;
    }

    /** The page of the discipline screen that shows now. */
    public static View currentPage(DisciplineActivity discipline) {
        ViewPager pager = discipline.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Runs the main looper a little while, so that posted layouts and animations happen. */
    public static void settle() throws Exception {
        waitUntil(() -> true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the bottom tab at the given position and returns the fragment it shows. */
    protected static Fragment openTab(MainActivity main, int position) throws Exception {
        BottomBar bar = main.findViewById(R.id.main_bottom_bar);
        waitAndTick(() -> bar.getChildCount() > position);
        bar.getChildAt(position).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** Like waitUntil, moving the clock on too, for delayed posts (layouts, batched image loads). */
    protected static void waitAndTick(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The visible text view showing the given text, once it shows. */
    protected static TextView findText(View root, String text) throws Exception {
        try {
            waitAndTick(() -> search(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in:\n" + visibleTexts(root));
        }
        return search(root, text);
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
    public static void tapText(View root, String text) throws Exception {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
