/*
 * Progression for a chapter check, always built with content type CHAPTER and carrying content,
 * context, an id map and a checked or unchecked status. The create method fixes the type, so
 * callers supply only the other four values.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@AutoValue
public abstract class ChapterCheckProgression implements Progression {

    /**
     * Used as the type for every instance made through create.
     */
    public static final ContentType CONTENT_TYPE = ContentType.CHAPTER;

    public static ChapterCheckProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap, ChapterCheckProgressionStatus status) {
        // Content, context, idsMap and status are passed through exactly as received.
        return new AutoValue_ChapterCheckProgression(content, CONTENT_TYPE, context, idsMap, status);
    }

    @Nullable
    @Override
    public abstract ContentType contentType();

    @NonNull
    @Override
    public abstract ContentChild content();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();

    @NonNull
    @Override
    public abstract ContentChild context();

    @NonNull
    public abstract ChapterCheckProgressionStatus status();
}
