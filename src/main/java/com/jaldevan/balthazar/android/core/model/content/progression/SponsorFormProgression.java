/*
 * Progression for a sponsor form without appointments, holding content, optional context and id
 * map, and whether the form was submitted; it has the same shape as
 * SponsorFormAppointmentProgression minus the date list.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@AutoValue
public abstract class SponsorFormProgression implements Progression {

    public static final ContentType CONTENT_TYPE = ContentType.UNKNOWN;

    @Override
    public abstract ContentChild content();

    @Nullable
    @Override
    public abstract ContentType contentType();

    @Nullable
    @Override
    public abstract ContentChild context();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();

    public abstract SponsorFormProgressionStatus status();

    /**
     * contentType is always CONTENT_TYPE here; content and status must be non-null or AutoValue
     * throws.
     */
    public static SponsorFormProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap, SponsorFormProgressionStatus status) {
        return new AutoValue_SponsorFormProgression(content, CONTENT_TYPE, context, idsMap, status);
    }
}
