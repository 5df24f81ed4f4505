package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

/**
 * Common type of the quiz pager items: questions and ads.
 */
interface IQuestionItem {
}
