package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.jaldevan.balthazar.android.R;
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
        DisciplineActivity discipline = openDiscipline("Biologie cellulaire", 1);
        ShadowActivity shadow = Shadows.shadowOf(discipline);
        shadow.clearNextStartedActivities();

        tapText(currentPage(discipline), "Le cycle cellulaire");
        DialogFragment locked = (DialogFragment) discipline.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        findText(locked.getDialog().getWindow().getDecorView(), "Contenu verrouillé");
        assertNull(shadow.getNextStartedActivity());
        locked.dismiss();

        tapText(currentPage(discipline), "Les mitochondries");
        assertStarted(CourseActivity.class, shadow);

        select(discipline, 0);
        tapText(currentPage(discipline), "La membrane plasmique");
        assertStarted(QuizActivity.class, shadow);

        select(discipline, 2);
        tapText(currentPage(discipline), "Annales 2024");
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
