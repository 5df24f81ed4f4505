package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

/**
 * A page of the quiz pager that the quiz screen drives: its bottom button and its interaction.
 */
public interface QuestionItemFragment {

    void refreshBottomButton();

    void onBottomButtonClicked();

    void enableInteraction();

    void disableInteraction();
}
