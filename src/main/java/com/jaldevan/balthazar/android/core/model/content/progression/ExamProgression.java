/*
 * Progression of an exam: content, an optional context and id map, a status and an elapsed-time
 * count. The create method fixes the content type to UNKNOWN.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@AutoValue
public abstract class ExamProgression implements Progression {

    /**
     * Every exam progression made through create carries UNKNOWN as its type.
     */
    public static final ContentType CONTENT_TYPE = ContentType.UNKNOWN;

    public static ExamProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap, ExamProgressionStatus status, int timeElapsed) {
        return new AutoValue_ExamProgression(content, CONTENT_TYPE, context, idsMap, status, timeElapsed);
    }

    @NonNull
    @Override
    public abstract ContentType contentType();

    @NonNull
    @Override
    public abstract ContentChild content();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();

    @Nullable
    @Override
    public abstract ContentChild context();

    @NonNull
    public abstract ExamProgressionStatus status();

    /**
     * Stored exactly as passed to create; no range check applies, so a negative value is kept.
     */
    public abstract int timeElapsed();
}
