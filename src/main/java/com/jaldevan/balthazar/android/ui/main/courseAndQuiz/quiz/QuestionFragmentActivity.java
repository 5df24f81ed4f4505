/*
 * Callbacks a host screen implements so a question page can report an answered question, pause or
 * validate an exam, move past an ad, and show, hide, enable or disable the host's buttons.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.model.content.Question;

public interface QuestionFragmentActivity {
    void onQuestionAnswered(Question question);

    void onPauseExamClicked();

    void onValidateExamClicked();

    void onAdsNextButtonClicked();

    void hideNextButton();

    void displayNextButton();

    void enableBottomButton();

    void disableBottomButton();

    void hideBottomButton();

    void displayNextQuestion();

    void displayStartQuizButton();

    void displayEndQuizButton();

    void displayValidateQuestionButton();

    void displayAdsNextButton();

    void displayValidateExamButton();
}
