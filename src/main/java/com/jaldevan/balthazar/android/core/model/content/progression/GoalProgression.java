/*
 * Holds a goal-type progression entry as a key/value pair with an optional map of ids,
 * implementing Progression with no content or context. create is the only factory and fixes
 * contentType to UNKNOWN.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@AutoValue
public abstract class GoalProgression implements Progression {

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

    public abstract String key();
    public abstract String value();

    /**
     * key, value and the fixed UNKNOWN type are non-nullable AutoValue properties, so a null key
     * or value throws NullPointerException; idsMap may be null.
     */
    public static GoalProgression create(Map<String, String> idsMap, @NonNull String key, String value) {
        return new AutoValue_GoalProgression(null, ContentType.UNKNOWN, null, idsMap, key, value);
    }

}
