/*
 * Pairs a Question with its optional stored QuestionProgression and adds mutable local answer
 * state. isAnswered reports true once either the local flag is set or the stored status is
 * INCORRECT or CORRECT.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.Question;

import java.util.List;

@AutoValue
public abstract class JobTestQuestionProgression {

    public abstract Question question();

    @Nullable
    public abstract QuestionProgression progression();

    /**
     * These local fields are not AutoValue properties, so equals, hashCode and toString ignore
     * them, and two instances with different local answers still compare equal.
     */
    private boolean localIsAnswered = false;

    private List<Integer> localAnsweredIndex = null;

    public void setLocalIsAnswered(boolean localIsAnswered) {
        this.localIsAnswered = localIsAnswered;
    }

    public List<Integer> getLocalAnsweredIndex() {
        return localAnsweredIndex;
    }

    public void setLocalAnsweredIndex(List<Integer> localAnsweredIndex) {
        this.localAnsweredIndex = localAnsweredIndex;
    }

    public boolean isAnswered() {
        return (localIsAnswered || (progression() != null && progression().isAnswered()));
    }

    public boolean isLocalIsAnswered() {
        return localIsAnswered;
    }

    public static JobTestQuestionProgression create(Question question, QuestionProgression progression) {
        return new AutoValue_JobTestQuestionProgression(question, progression);
    }
}
