/*
 * Question-list entry that is either a quiz wording, with a quiz and no question, or a question
 * with its position; each factory decides which fields are null.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

abstract class QuestionItem implements IQuestionItem {

    @Nullable abstract Quiz quiz();
    @Nullable abstract Question question();
    abstract int questionPosition();
    /**
     * Mutable and kept outside the value fields, so it plays no part in equals or hashCode, and
     * two items that differ only here compare equal.
     */
    private boolean isExercice;

    static QuestionItem create(Quiz quiz) {
        return new AutoValue_QuestionItem(quiz, null, 0);
    }

    static QuestionItem create(Quiz quiz, Question question, int questionPosition) {
        return new AutoValue_QuestionItem(quiz, question, questionPosition);
    }

    static QuestionItem create(Question question, int questionPosition) {
        return new AutoValue_QuestionItem(null, question, questionPosition);
    }

    @Nullable
    public Category getParentCategory() {
        // Returns null for quiz-only items, such as those made by create(quiz).
        return question() != null ? question().getParentCategory() : null;
    }

    public boolean isExercice() {
        return isExercice;
    }

    public void setExercice(boolean exercice) {
        isExercice = exercice;
    }
}
