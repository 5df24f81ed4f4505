/*
 * Checks the "Cours & Quiz" tab. It lists the disciplines, its stats card starts StatsActivity,
 * and the item layout of "Biologie cellulaire" starts DisciplineActivity. Each assertion consumes
 * the next started intent, so the stats card is checked before the discipline click queues its own
 * start.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.content.Intent;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivity;
import com.jaldevan.balthazar.android.ui.main.progression.stats.StatsActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class CourseDisciplineListFragmentTest extends AppTestCase {

    @Test
    public void courseAndQuizTabListsTheDisciplinesAndOpensThem() throws Exception {
        MainActivity main = signInAndSync();
        View tab = openTab(main, "Cours & Quiz").getView();
        findText(tab, "Écologie");
        findText(tab, "Génétique");

        tab.findViewById(R.id.card_stats).performClick();
        assertEquals(StatsActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The clickable layout sits in the same row as the title and is reached through the title
        // view's parent.
        View item = (View) findText(tab, "Biologie cellulaire").getParent();
        item.findViewById(R.id.item_course_discipline_layout).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DisciplineActivity.class.getName(), started.getComponent().getClassName());
    }
}
