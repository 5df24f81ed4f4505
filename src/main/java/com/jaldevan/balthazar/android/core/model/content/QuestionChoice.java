/*
 * Immutable answer choice whose weight decides whether it is correct.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
abstract public class QuestionChoice {

    abstract public String content();

    abstract public int weight();

    @Nullable
    abstract public String explanation();

    public static QuestionChoice create(String content, int weight, String explanation) {
        return new AutoValue_QuestionChoice(content, weight, explanation);
    }

    /**
     * Only a weight of exactly 100 counts as right; 99 or 150 does not.
     */
    public boolean isRight() {
        return weight() == 100;
    }
}
