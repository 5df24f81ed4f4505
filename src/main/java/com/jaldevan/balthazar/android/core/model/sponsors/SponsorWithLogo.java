/*
 * Immutable, parcelable pairing of a sponsor with its logo media, built through create. The logo
 * is marked nullable, so a sponsor without a logo can still be wrapped.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

@AutoValue
public abstract class SponsorWithLogo implements Parcelable {

    public static SponsorWithLogo create(Sponsor sponsor, MediaWithFile logo) {
        return new AutoValue_SponsorWithLogo(sponsor, logo);
    }

    public abstract Sponsor sponsor();
    @Nullable
    public abstract MediaWithFile logo();
}
