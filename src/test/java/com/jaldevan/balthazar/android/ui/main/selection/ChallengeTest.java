/*
 * Robolectric tests of the challenge hub, the first page of the selection tab. They start from
 * `HomeTestCase.signInToSelection`, which also sets the `main` activity that later lines follow.
 * The first two tests open a quiz, either random or restricted to one discipline, and check the
 * intent extras and the first question counter. The third test calls the content datasource
 * directly, to check that a request for too many random questions is capped.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.quiz.QuizContent;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.ChallengeFragment;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChallengeTest extends HomeTestCase {

    @Test
    public void quizOfTheDayOpensFromTheChallengeHub() throws Exception {
        // Page 0 of the selection pager is the challenge hub.
        ChallengeFragment challenge = page(signInToSelection(), 0, ChallengeFragment.class);
        challenge.getView().findViewById(R.id.card_random_quiz).performClick();
        Activity quiz = followStartedActivity(main);
        assertTrue(quiz instanceof QuizActivity);
        // The quiz of the day is marked by the random-questions extra, defaulting to false when
        // absent.
        assertTrue(quiz.getIntent().getBooleanExtra("EXTRA_KEY_RANDOM_QUESTIONS", false));
        // The counter reads "1" then "/20", so the quiz starts on the first of 20 questions.
        waitUntil(() -> visibleTexts(quiz).contains("1\n/20\n"));
    }

    @Test
    public void customQuizStartsOverThePickedDiscipline() throws Exception {
        ChallengeFragment challenge = page(signInToSelection(), 0, ChallengeFragment.class);
        challenge.getView().findViewById(R.id.card_discipline_random_quiz).performClick();
        Activity disciplines = followStartedActivity(main);
        RecyclerView list = disciplines.findViewById(R.id.recycler_view);
        // The disciplines load after the screen starts, so the test waits for the first row.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("Biologie cellulaire\nGénétique\nÉcologie\n", visibleTexts(list));
        // Given the order asserted just above, child 1 is Génétique.
        list.getChildAt(1).performClick();
        Activity quiz = followStartedActivity(disciplines);
        assertTrue(quiz instanceof QuizActivity);
        // The picked discipline is passed as a parcelable `Category`, and its id is "disc-gen".
        assertEquals("disc-gen", quiz.getIntent().<Category>getParcelableExtra("EXTRA_KEY_RANDOM_CATEGORY").id());
        waitUntil(() -> visibleTexts(quiz).startsWith("Génétique\n1\n/"));
    }

    @Test
    public void randomQuizAskedForMoreQuestionsThanTheCoursesHoldGetsThemAll() throws Exception {
        signInToSelection();
        // Runs the datasource call on a worker thread and waits at most 30 s. A timeout, or an
        // exception thrown by the call, makes `get` fail the test.
        List<QuizContent> questions = Executors.newSingleThreadExecutor().submit(() -> DatasourceFactory
                .contentDatasource(app()).getRandomQuestions(1000, ContentType.COURSE_AND_QUIZ)).get(30, TimeUnit.SECONDS);
        // 1000 questions were asked for, but the courses hold 20, so all 20 come back.
        assertEquals(20, questions.size());
        // Counting distinct elements proves no question is returned twice, as judged by
        // `QuizContent` equality.
        assertEquals(questions.size(), questions.stream().distinct().count());
    }
}
