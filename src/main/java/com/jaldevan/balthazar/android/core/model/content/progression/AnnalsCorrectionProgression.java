/*
 * Progression record for a correction item. Its create factory fixes the content type to
 * CORRECTION, so callers supply only content, context, idsMap, status and grade, and the concrete
 * class checks which of these may be null.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

public abstract class AnnalsCorrectionProgression implements Progression {

    /**
     * Every instance made through create carries this type, and equals compares it like any other
     * field.
     */
    public static final ContentType CONTENT_TYPE = ContentType.CORRECTION;

    public static AnnalsCorrectionProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap,
                                                     CourseProgressionStatus status, Float grade) {
        // content and status must be non-null or the constructor throws NullPointerException;
        // context, idsMap and grade may be null.
        return new AutoValue_AnnalsCorrectionProgression(content, CONTENT_TYPE, context, idsMap, status, grade);
    }

    public abstract ContentChild content();

    public abstract ContentType contentType();

    @Nullable
    public abstract ContentChild context();

    @Nullable
    public abstract Map<String, String> idsMap();

    public abstract CourseProgressionStatus status();

    @Nullable
    public abstract Float grade();
}
