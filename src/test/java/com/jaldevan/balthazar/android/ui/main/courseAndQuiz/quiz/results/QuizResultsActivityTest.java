/*
 * Checks the results screen on each side of the 70 % lock on step 2. Two right answers out of
 * three give 67 % and "Bien", and the lock popup's retry restarts the quiz and resets its
 * questions to unanswered on the server. Three right answers open the secondary quiz, and its
 * score is then shown beside the main one.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results;

import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivityTest;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class QuizResultsActivityTest extends AppTestCase {

    @Test
    public void belowSeventyPercentTheSecondaryQuizStaysLockedAndRetryResetsTheQuiz() throws Exception {
        // Choices 0, 1, 0 give 2 right out of 3; 2/3 rounds to 67, which falls in the band
        // starting at 60 that shows as "Mention : Bien".
        QuizActivity quiz = QuizActivityTest.playQuiz(signInAndSync(), "Génétique", "L'ADN", 0, 1, 0);
        QuizResultsActivity results = followStartedActivity(quiz);
        settle();
        View screen = results.getWindow().getDecorView();
        findText(screen, "67 %");
        findText(screen, "Mention : Bien");

        clickText(screen, "Étape 2");
        View popup = dialog(results, SimpleDialogFragment.class);
        findText(popup, "Obtiens au moins 70 % au quiz principal pour débloquer le quiz d'approfondissement.");
        clickText(popup, "Recommencer le quiz");
        // The restart arrives asynchronously, so the test waits for a queued start before
        // consuming it.
        waitUntil(() -> Shadows.shadowOf(results).peekNextStartedActivity() != null);
        assertEquals(QuizActivity.class.getName(), Shadows.shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> server.progressions("alice@example.com").toString().contains(QuizActivityTest.state("q-13", "chap-gen-1", "unanswered")));
    }

    @Test
    public void fromSeventyPercentTheSecondaryQuizOpensAndItsScoreJoinsTheResults() throws Exception {
        QuizActivity quiz = QuizActivityTest.playQuiz(signInAndSync(), "Écologie", "Les écosystèmes", 0, 0, 0);
        QuizResultsActivity results = followStartedActivity(quiz);
        clickText(results.getWindow().getDecorView(), "Étape 2");
        QuizActivity secondary = followStartedActivity(results);
        settle();
        QuizActivityTest.next(secondary);
        // The secondary quiz's question gets choice 1, which the server then records as incorrect
        // for q-26; the results show 0 % next to the main quiz's 100 %.
        QuizActivityTest.answer(secondary, 1);
        QuizActivityTest.next(secondary);
        View screen = followStartedActivity(secondary).getWindow().getDecorView();
        findText(screen, "100 %");
        findText(screen, "0 %");
        waitUntil(() -> server.progressions("alice@example.com").toString().contains(QuizActivityTest.state("q-26", "chap-eco-1", "incorrect")));
    }
}
