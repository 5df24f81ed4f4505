/*
 * Immutable pairing of a Skill with an integer weight, used as one entry of
 * JobTestResult.results(); the skill must be non-null.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;

@AutoValue
public abstract class JobTestSkillResult {

    public abstract Skill skill();

    public abstract int weight();

    public static JobTestSkillResult create(Skill skill, int weight) {
        return new AutoValue_JobTestSkillResult(skill, weight);
    }
}
