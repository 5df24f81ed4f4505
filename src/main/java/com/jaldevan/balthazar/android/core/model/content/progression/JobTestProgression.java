/*
 * Tracks how far a user has got through the test for one Job by counting answered against total
 * content, and derives started and finished flags from those two counts. create leaves content and
 * idsMap null and sets contentType to UNKNOWN.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.job.Job;

import java.util.Map;

@AutoValue
public abstract class JobTestProgression implements Progression {

    public abstract Job job();

    @Nullable
    @Override
    public abstract ContentChild content();

    @Override
    public abstract ContentType contentType();

    @Nullable
    @Override
    public abstract ContentChild context();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();

    public abstract int numberOfContentTotal();

    public abstract int numberOfContentAnswered();

    public boolean isStarted() {
        return (numberOfContentAnswered() > 0);
    }

    /**
     * Finished needs at least one answer and answered equal to total: 5 of 5 is finished, 3 of 5
     * is only started, and 0 of 0 is neither because isStarted is false.
     */
    public boolean isFinished() {
        return (isStarted() && numberOfContentAnswered() == numberOfContentTotal());
    }

    public static JobTestProgression create(Job job, ContentChild context, int numberOfContentTotal, int numberOfContentAnswered) {
        return new AutoValue_JobTestProgression(job, null, ContentType.UNKNOWN, context, null, numberOfContentTotal, numberOfContentAnswered);
    }
}
