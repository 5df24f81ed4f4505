/*
 * Progression for a sponsor form that offers appointment slots, holding the form's content,
 * submission status and the list of SponsorAppointmentDate entries. create always sets contentType
 * to CONTENT_TYPE (UNKNOWN), so although contentType is marked nullable it is never null when
 * built through create.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;

import java.util.List;
import java.util.Map;

@AutoValue
public abstract class SponsorFormAppointmentProgression implements Progression {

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
    public abstract List<SponsorAppointmentDate> appointmentDates();

    /**
     * content, status and appointmentDates must be non-null or AutoValue throws; context and
     * idsMap may be null.
     */
    public static SponsorFormAppointmentProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap, SponsorFormProgressionStatus status, List<SponsorAppointmentDate> appointmentDates) {
        return new AutoValue_SponsorFormAppointmentProgression(content, CONTENT_TYPE, context, idsMap, status, appointmentDates);
    }
}
