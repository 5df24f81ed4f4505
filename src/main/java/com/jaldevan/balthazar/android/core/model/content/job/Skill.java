/*
 * Abstract skill value whose create factory passes its six arguments in order to the concrete
 * immutable class. That class throws a NullPointerException for a null name or questions list and
 * accepts null texts. No range is enforced on weight or minScore.
 */
package com.jaldevan.balthazar.android.core.model.content.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

import java.util.List;

public abstract class Skill {

    public static Skill create(@NonNull String name,
                               int weight,
                               int minScore,
                               @Nullable String textSuccess,
                               @Nullable String textFailure,
                               @NonNull List<ContentChild> questions) {

        return new AutoValue_Skill(name, weight, minScore, textSuccess, textFailure, questions);
    }

    public abstract String name();
    public abstract int weight();
    public abstract int minScore();
    @Nullable public abstract String textSuccess();
    @Nullable public abstract String textFailure();
    public abstract List<ContentChild> questions();

}
