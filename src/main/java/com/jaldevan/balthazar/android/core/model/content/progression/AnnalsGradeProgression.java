/*
 * Value holding a completion flag plus an optional grade and maximum grade. create passes the
 * three values unchanged to the concrete class.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

public abstract class AnnalsGradeProgression {

    /**
     * Neither grade is checked, so grade may exceed maxGrade, and both may be null.
     */
    public static AnnalsGradeProgression create(boolean isGradeComplete, Float grade, Float maxGrade) {
        return new AutoValue_AnnalsGradeProgression(isGradeComplete, grade, maxGrade);
    }

    public abstract boolean isGradeComplete();

    @Nullable
    public abstract Float grade();

    @Nullable
    public abstract Float maxGrade();
}
