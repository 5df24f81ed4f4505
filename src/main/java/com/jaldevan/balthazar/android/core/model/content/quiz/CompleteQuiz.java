/*
 * Bundles a Quiz with its questions as QuizContent and carries a mutable parent Category set after
 * construction; create takes the id from the quiz itself.
 */
package com.jaldevan.balthazar.android.core.model.content.quiz;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

import java.util.List;

public abstract class CompleteQuiz implements QuizContent {

    private Category parentCategory;

    public Category getParentCategory() {
        return parentCategory;
    }

    @Override
    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }

    public abstract Quiz quiz();

    public abstract List<Question> questionList();

    /**
     * quiz.id() is read before any null check, so a null quiz fails here with
     * NullPointerException; a null questionList is rejected by the constructor.
     */
    public static CompleteQuiz create(Quiz quiz, List<Question> questionList) {
        return new AutoValue_CompleteQuiz(quiz.id(), quiz, questionList);
    }

}
