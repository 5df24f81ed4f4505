package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

/**
 * Whether the question on screen has been answered.
 */
enum QuestionState {
    UNANSWERED,
    ANSWERED
}
