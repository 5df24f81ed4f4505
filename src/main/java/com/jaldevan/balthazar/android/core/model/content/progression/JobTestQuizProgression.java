/*
 * Groups the overall JobTestProgression of a test with its per-question progressions; questions
 * may be null, while AutoValue rejects a null progression.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class JobTestQuizProgression {

    public abstract JobTestProgression progression();

    @Nullable public abstract List<JobTestQuestionProgression> questions();

    public static JobTestQuizProgression create(JobTestProgression progression, List<JobTestQuestionProgression> questions) {
        return new AutoValue_JobTestQuizProgression(progression, questions);
    }
}
