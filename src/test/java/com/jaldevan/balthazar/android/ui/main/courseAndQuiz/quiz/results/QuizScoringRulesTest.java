/*
 * Checks the scoring rules with no app running. CalculationUtils.getScore turns a count of right
 * answers and a total into a rounded percentage, and Quiz.getMention maps a percentage to a
 * mention band.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results;

import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.utils.CalculationUtils;

import org.junit.Test;

import static com.jaldevan.balthazar.android.core.model.content.Quiz.QUIZ_MENTION.*;
import static org.junit.Assert.assertEquals;

/** The score and mention rules the results screen and the secondary-quiz lock rest on. */
public class QuizScoringRulesTest {

    @Test
    public void scoreIsTheRoundedShareOfRightAnswersAndNothingWithoutQuestions() {
        // 2 of 3 is 66.67 %, which rounds to 67; a total of zero gives 0 rather than failing on a
        // division by zero.
        assertEquals(67, CalculationUtils.getScore(2, 3));
        assertEquals(70, CalculationUtils.getScore(7, 10));
        assertEquals(0, CalculationUtils.getScore(0, 0));
    }

    @Test
    public void mentionBandsChangeAtTheirLowerBounds() {
        // Each case sits on a band edge: 24 and 25 fall in different bands, and so do 59 and 60,
        // while 80 and 100 start the two top bands.
        assertEquals(REPEAT_A_YEAR, Quiz.getMention(24));
        assertEquals(RETAKE, Quiz.getMention(25));
        assertEquals(GOOD_ENOUGH, Quiz.getMention(59));
        assertEquals(WELL, Quiz.getMention(60));
        assertEquals(VERY_WELL, Quiz.getMention(80));
        assertEquals(PERFECT, Quiz.getMention(100));
    }
}
