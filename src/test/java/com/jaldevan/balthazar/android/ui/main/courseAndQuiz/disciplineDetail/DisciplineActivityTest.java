package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.LoggedInTestCase;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DisciplineActivityTest extends LoggedInTestCase {

    @Test
    public void disciplineListsItsChaptersAndKeepsLockedOnesClosed() throws Exception {
        MainActivity main = loginAndSync();
        View list = openTab(main, 1).getView();
        ((View) findText(list, "Biologie cellulaire").getParent()).findViewById(R.id.item_course_discipline_layout).performClick();
        DisciplineActivity discipline = (DisciplineActivity) followStartedActivity(main);
        settle();
        View screen = discipline.getWindow().getDecorView();
        ShadowActivity shadow = Shadows.shadowOf(discipline);

        select(discipline, 1);
        tapText(screen, "Le cycle cellulaire");
        DialogFragment locked = (DialogFragment) discipline.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        findText(locked.getDialog().getWindow().getDecorView(), "Contenu verrouillé");
        assertNull(shadow.getNextStartedActivity());
        locked.dismiss();

        tapText(screen, "La membrane plasmique");
        assertStarted(CourseActivity.class, shadow);

        select(discipline, 0);
        tapText(screen, "Les mitochondries");
        assertStarted(QuizActivity.class, shadow);

        select(discipline, 2);
        tapText(screen, "Annales 2024");
        assertStarted(TrainingAnnalsActivity.class, shadow);
    }

    private static void select(Activity activity, int tab) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(tab).select();
        settle();
    }

    private static void assertStarted(Class<?> type, ShadowActivity shadow) {
        assertEquals(type.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
