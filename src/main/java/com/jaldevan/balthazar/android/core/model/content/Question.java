/*
 * Declares an immutable quiz question with its choices, difficulty and media. It also has one
 * mutable field for the parent category, set after creation through setParentCategory.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.quiz.QuizContent;

import java.util.List;

@AutoValue
abstract public class Question implements QuizContent, ContentWithMedia {

    @Override
    abstract public String id();

    abstract public String name();

    abstract public String title();

    @Nullable
    abstract public String content();

    @Nullable
    abstract public String explanation();

    @Nullable
    abstract public Integer value();

    abstract public int difficulty();

    abstract public List<QuestionChoice> choiceList();

    /**
     * Alias for choiceList that returns the same list.
     */
    public List<QuestionChoice> choices() {
        return choiceList();
    }

    abstract public boolean isMultichoice();

    @Nullable
    abstract public Integer indexInQuiz();

    @Override
    @Nullable
    abstract public List<ContentChild> mediaList();

    @Nullable
    abstract public List<ContentChild> linkedParentsList();

    /**
     * Not an abstract property, so AutoValue leaves it out of equals, hashCode and toString, and
     * two questions differing only here are equal. It stays null until setParentCategory is
     * called.
     */
    private Category parentCategory;

    public static Question create(String id, String name, String title, String content, String explanation, Integer value, Integer difficulty, List<QuestionChoice> choiceList, boolean isMultichoice, Integer indexInQuiz, List<ContentChild> mediaList, List<ContentChild> linkedParentsList) {
        // A null difficulty becomes 1 because the property is a primitive int. value and
        // indexInQuiz stay boxed and may remain null.
        return new AutoValue_Question(id, name, title, content, explanation, value, difficulty == null ? 1 : difficulty, choiceList, isMultichoice, indexInQuiz, mediaList, linkedParentsList);
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    @Override
    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }
}
