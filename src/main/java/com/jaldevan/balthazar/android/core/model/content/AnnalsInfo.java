/*
 * Parcelable value type with an optional coefficient and duration; create accepts null for either
 * and builds the concrete immutable instance.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcelable;
import android.support.annotation.Nullable;

public abstract class AnnalsInfo implements Parcelable {

    public static AnnalsInfo create(Integer coefficient, Integer duration) {
        return new AutoValue_AnnalsInfo(coefficient, duration);
    }

    @Nullable
    public abstract Integer coefficient();

    @Nullable
    public abstract Integer duration();
}
