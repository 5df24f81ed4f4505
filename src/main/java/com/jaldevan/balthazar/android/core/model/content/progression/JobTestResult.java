/*
 * Immutable outcome of a job test for one Job: positive and negative comment lists, per-skill
 * weighted results and an integer compatibility score, with every object property required
 * non-null by AutoValue.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.job.Job;

import java.util.List;

@AutoValue
public abstract class JobTestResult {

    public abstract Job job();

    public abstract List<String> positiveComments();
    public abstract List<String> negativeComments();

    public abstract List<JobTestSkillResult> results();

    public abstract int compatibility();

    public static JobTestResult create(Job job, List<String> positiveComments, List<String> negativeComments, List<JobTestSkillResult> results, int compatibility) {
        return new AutoValue_JobTestResult(job, positiveComments, negativeComments, results, compatibility);
    }
}
