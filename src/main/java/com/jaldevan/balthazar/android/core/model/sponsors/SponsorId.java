/*
 * Immutable, parcelable pair of a sponsor id and a display name, built through create. Only the
 * name is marked nullable.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SponsorId implements Parcelable {

    public static SponsorId create(String id, String name) {
        return new AutoValue_SponsorId(id, name);
    }

    public abstract String id();
    @Nullable
    public abstract String name();

}
