/*
 * Ad slot in the question list, identified by an index and built through create.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

abstract class QuestionAdItem implements IQuestionItem {

    abstract int index();

    static QuestionAdItem create(int index) {
        return new AutoValue_QuestionAdItem(index);
    }


}
