/*
 * Progression of a course's read state, built with type COURSE plus content, context, an id map
 * and a read or unread status. The class is marked deprecated.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@Deprecated
@AutoValue
public abstract class CourseProgression implements Progression {

    public static final ContentType CONTENT_TYPE = ContentType.COURSE;

    public static CourseProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap, CourseProgressionStatus status) {
        // Create fixes the type to CONTENT_TYPE and passes the other four arguments through
        // unchanged.
        return new AutoValue_CourseProgression(content, CONTENT_TYPE, context, idsMap, status);
    }

    @NonNull
    @Override
    public abstract ContentChild content();

    @Nullable
    @Override
    public abstract ContentType contentType();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();

    @NonNull
    @Override
    public abstract ContentChild context();

    @NonNull
    public abstract CourseProgressionStatus status();
}
