/*
 * Robolectric tests of the results screens reached from the progression tab. Quizzes are first
 * played through the helpers in `QuizActivityTest` and `DisciplineActivityTest`. The tests then
 * read the radar chart, the top and flop cards, and the per-discipline details list. In the
 * details list, the alpha of the secondary quiz's row tells whether it is open.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.RadarChart;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivityTest;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivityTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen gives the results cards room to lay out.
 */
@Config(qualifiers = "h2000dp")
public class ResultsTest extends AppTestCase {

    @Test
    public void answeredChapterQuizzesShowOnTheRadarTopFlopAndDisciplineDetails() throws Exception {
        // one sign-in for the three quizzes, each played from the same main screen
        MainActivity main = signInAndSync();
        // The three numbers are the answer indices given in turn. The radar asserts below show
        // that 0,0,0 here scores 100% and 1,1,1 on Écologie scores 0%.
        QuizActivityTest.playQuiz(main, "Biologie cellulaire", "La membrane plasmique", 0, 0, 0);
        QuizActivityTest.playQuiz(main, "Génétique", "Les lois de Mendel", 0, 1, 0);
        QuizActivityTest.playQuiz(main, "Écologie", "Les cycles biogéochimiques", 1, 1, 1);
        openTab(main, "Progression");
        main.findViewById(R.id.card_results).performClick();
        Activity results = followStartedActivity(main);
        settle();
        RadarChart radar = results.findViewById(R.id.radar_chart_view);
        // One radar entry per played discipline, so three.
        assertEquals(3, radar.getData().getMaxEntryCountSet().getEntryCount());
        // The axis label puts each word of the discipline on its own line, followed by its score.
        // Index 0 is the first discipline played and index 2 the third.
        assertEquals("Biologie\ncellulaire\n100%", radar.getXAxis().getValueFormatter().getFormattedValue(0, null));
        assertEquals("Écologie\n0%", radar.getXAxis().getValueFormatter().getFormattedValue(2, null));
        String top = visibleTexts(results.findViewById(R.id.card_top));
        String flop = visibleTexts(results.findViewById(R.id.card_flop));
        // The best chapter quiz is listed in the top card with its 100 score. The worst,
        // Écologie's, is in the flop card.
        assertTrue(top, top.contains("La membrane plasmique") && top.contains("100"));
        assertTrue(flop, flop.contains("Les cycles biogéochimiques"));

        // The secondary quiz of a chapter opens once the chapter's quiz is done, and stays locked before.
        assertEquals(1f, secondaryRow(results, "Biologie cellulaire").getAlpha(), 0);
        // Génétique's chapter quiz was played with answers 0,1,0 instead of 0,0,0, and its
        // secondary row stays dimmed at 0.4 alpha, within a tolerance of 0.01.
        assertEquals(0.4f, secondaryRow(results, "Génétique").getAlpha(), 0.01);
    }

    @Test
    public void annalsRowsShowTheirOwnQuizTitleAfterTheListReloads() throws Exception {
        MainActivity main = signInAndSync();
        DisciplineActivity discipline = DisciplineActivityTest.open(main, "Biologie cellulaire", 2);
        // The annals entry is clicked on the pager's currently shown page, so the text search does
        // not reach other pages.
        clickText(currentPage(discipline.findViewById(R.id.viewPager)), "Annales 2024");
        Activity annals = followStartedActivity(discipline);
        clickText(annals.findViewById(R.id.training_annals_tablayout), "Quiz");
        clickText(currentPage(annals.findViewById(R.id.training_annals_main_content_viewpager)), "QCM annales 2024");
        QuizActivity quiz = followStartedActivity(annals);
        settle();
        // Skips to a question, then answers it with index 0. The details below show this scored
        // 100 %.
        QuizActivityTest.next(quiz);
        QuizActivityTest.answer(quiz, 0);
        openTab(main, "Progression");
        main.findViewById(R.id.card_results).performClick();
        Activity results = followStartedActivity(main);
        clickText(results.getWindow().getDecorView(), "Biologie cellulaire");
        Activity details = followStartedActivity(results);
        // a chapter quiz opened from the details and left: the list reloads into its rows
        clickText(details.findViewById(R.id.list_recyclerview), "Les mitochondries");
        // The chapter quiz was started for a result. Cancelling it and delivering that result to
        // the details screen triggers the list's reload.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        String rows = visibleTexts(details.findViewById(R.id.list_recyclerview));
        // After the reload, each annals row keeps its own quiz title: the played 2024 one shows
        // 100 %, and the unplayed 2023 one shows "Pas encore".
        assertTrue(rows, rows.contains("Annales 2024\nQCM annales 2024\n100 %") && rows.contains("Annales 2023\nQCM annales 2023\nPas encore"));
    }

    /** Opens the discipline's results details and returns its second row: the first chapter's secondary quiz. */
    private static View secondaryRow(Activity results, String discipline) throws Exception {
        // Clicking the discipline's name on the results screen opens its details list.
        clickText(results.getWindow().getDecorView(), discipline);
        Activity details = followStartedActivity(results);
        settle();
        // `getChildAt` counts laid-out rows only, so index 1 is the second row on screen.
        return ((RecyclerView) details.findViewById(R.id.list_recyclerview)).getChildAt(1);
    }
}
