/*
 * Parcelable pairing of an event with an optional logo. create passes both arguments to
 * AutoValue_EventWithLogo, whose base class rejects a null event but accepts a null logo.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

public abstract class EventWithLogo implements Parcelable {
    public abstract Event event();
    @Nullable public abstract MediaWithFile logo();

    public static EventWithLogo create(Event event, MediaWithFile logo) {
        return new AutoValue_EventWithLogo(event, logo);
    }

}
