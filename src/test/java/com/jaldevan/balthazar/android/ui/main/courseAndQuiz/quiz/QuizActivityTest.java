package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivityTest;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuizActivityTest extends AppTestCase {

    @Test
    public void chapterQuizIsAnsweredTheCardsTurnAndTheProgressionIsSent() throws Exception {
        // Three answers, picked 0, 1 and 0; afterwards the server must hold q-5 as correct and q-6
        // as incorrect in chap-cell-2.
        QuizActivity quiz = playQuiz(signInAndSync(), "Biologie cellulaire", "Les mitochondries", 0, 1, 0);
        View last = currentPage(quiz.findViewById(R.id.quiz_questions_viewpager));
        assertTrue(((EasyFlipView) last.findViewById(R.id.card)).isFrontSide());
        assertEquals(QuizResultsActivity.class.getName(), Shadows.shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        String sent = server.progressions("alice@example.com").toString();
        assertTrue(sent, sent.contains(state("q-5", "chap-cell-2", "correct")));
        assertTrue(sent, sent.contains(state("q-6", "chap-cell-2", "incorrect")));
    }

    /** A question's state as the replacement keeps it. */
    public static String state(String question, String chapter, String value) {
        // Fixes the field order of the serialized progression, so a contains check against the
        // server's list text matches only this exact order. For example, ("q-5", "chap-cell-2",
        // "correct") gives contentId q-5, contextId chap-cell-2 and value correct.
        return "\"contentId\":\"" + question + "\",\"contentType\":\"question\",\"contentModel\":\"question\","
                + "\"contextId\":\"" + chapter + "\",\"contextModel\":\"category\",\"key\":\"state\",\"value\":\"" + value + "\"";
    }

    @Test
    public void quizOfTheDayFromTheHomeTabKeepsItsAnswersAsideAndEndsOnItsResults() throws Exception {
        MainActivity main = signInAndSync();
        settle();
        // Counts the progressions already on the server, so the end can check that the quiz of the
        // day sent none.
        int sent = server.progressions("alice@example.com").size();
        main.findViewById(R.id.card_random_quiz).performClick();
        QuizActivity quiz = followStartedActivity(main);
        settle();
        ViewPager pager = quiz.findViewById(R.id.quiz_questions_viewpager);
        int pages = pager.getAdapter().getCount();
        for (int i = 0; i < pages; i++) {
            // Asks the adapter for the item of the current page, and only QuestionFragment pages
            // get an answer; every page is then validated with next.
            if (pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof QuestionFragment) {
                answer(quiz, 0);
            }
            next(quiz);
        }
        // Every question got choice 0 and the results screen must show 100 %.
        findText(followStartedActivity(quiz).getWindow().getDecorView(), "100 %");
        assertEquals(sent, server.progressions("alice@example.com").size());
    }

    /** Opens a chapter's quiz from its discipline and answers its questions with the given choices. */
    public static QuizActivity playQuiz(MainActivity main, String disciplineTitle, String chapter, int... choices) throws Exception {
        DisciplineActivity discipline = DisciplineActivityTest.open(main, disciplineTitle, 0);
        clickText(currentPage(discipline.findViewById(R.id.viewPager)), chapter);
        QuizActivity quiz = followStartedActivity(discipline);
        settle();
        // next comes before each answer and once more after the last, so the choices 0, 1, 0 mean
        // four clicks on validate.
        for (int choice : choices) {
            next(quiz);
            answer(quiz, choice);
        }
        next(quiz);
        return quiz;
    }

    /**
     * Clicks the validate control and settles, so the pager page or the next started activity is
     * in place before the caller looks it up.
     */
    public static void next(QuizActivity quiz) throws Exception {
        quiz.findViewById(R.id.quiz_validate_current_question_textview).performClick();
        settle();
    }

    /** Taps a choice of the question shown, as its page's script reports it, and lets the card turn. */
    public static View answer(QuizActivity quiz, int choice) throws Exception {
        View question = currentPage(quiz.findViewById(R.id.quiz_questions_viewpager));
        WebView choices = question.findViewById(R.id.question_choices_mathjaxwebview);
        assertTrue(webContent(choices).contains("'jaldevan://question/choiceClicked?id='"));
        Shadows.shadowOf(choices).getWebViewClient().shouldOverrideUrlLoading(choices,
                "jaldevan://question/choiceClicked?id=" + choice + "&nbSelectedNodes=1");
        settle();
        return question;
    }
}
