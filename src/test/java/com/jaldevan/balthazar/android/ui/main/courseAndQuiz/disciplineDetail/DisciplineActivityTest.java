/*
 * Checks how a discipline screen routes the entries of each tab. A locked chapter shows the lock
 * dialog and starts nothing, a course chapter starts CourseActivity, a quiz chapter starts
 * QuizActivity and an annals entry starts TrainingAnnalsActivity. The open and select helpers here
 * are also what the course and quiz tests use to reach a discipline.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DisciplineActivityTest extends AppTestCase {

    @Test
    public void disciplineListsItsChaptersAndKeepsLockedOnesClosed() throws Exception {
        DisciplineActivity discipline = open(signInAndSync(), "Biologie cellulaire", 1);
        ShadowActivity shadow = Shadows.shadowOf(discipline);
        // Drops the activity starts queued so far, so each later getNextStartedActivity sees only
        // the start caused by the tap just before it.
        shadow.clearNextStartedActivities();

        clickText(currentPage(discipline.findViewById(R.id.viewPager)), "Le cycle cellulaire");
        DialogFragment locked = (DialogFragment) discipline.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        findText(locked.getDialog().getWindow().getDecorView(), "Contenu verrouillé");
        // The tap on the locked chapter must leave the start queue empty.
        assertNull(shadow.getNextStartedActivity());
        locked.dismiss();

        clickText(currentPage(discipline.findViewById(R.id.viewPager)), "Les mitochondries");
        assertStarted(CourseActivity.class, shadow);

        select(discipline, 0);
        clickText(currentPage(discipline.findViewById(R.id.viewPager)), "La membrane plasmique");
        assertStarted(QuizActivity.class, shadow);

        select(discipline, 2);
        clickText(currentPage(discipline.findViewById(R.id.viewPager)), "Annales 2024");
        assertStarted(TrainingAnnalsActivity.class, shadow);
    }

    /** Opens the course & quiz tab, taps the discipline and selects its tab (0 quiz, 1 courses, 2 annals). */
    public static DisciplineActivity open(MainActivity main, String title, int tab) throws Exception {
        View list = openTab(main, "Cours & Quiz").getView();
        // Clears earlier starts so that followStartedActivity picks up the DisciplineActivity this
        // click launches.
        Shadows.shadowOf(main).clearNextStartedActivities();
        ((View) findText(list, title).getParent()).findViewById(R.id.item_course_discipline_layout).performClick();
        DisciplineActivity discipline = followStartedActivity(main);
        settle();
        select(discipline, tab);
        return discipline;
    }

    /**
     * Selects the tab through the TabLayout and settles, so the view pager shows that tab's page
     * before the caller's next currentPage lookup.
     */
    private static void select(Activity activity, int tab) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(tab).select();
        settle();
    }

    /**
     * Consumes the next started intent and compares its component class name with the expected
     * activity. If nothing was started, the call on a null intent throws and the test fails.
     */
    private static void assertStarted(Class<?> type, ShadowActivity shadow) {
        assertEquals(type.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
