/*
 * Pairs a sponsor form with its optional logo media file. create accepts a null logo but throws
 * NullPointerException for a null form.
 */
package com.jaldevan.balthazar.android.core.model.form.sponsors;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

public abstract class SponsorFormWithLogo {

    public static SponsorFormWithLogo create(SponsorForm sponsorForm, MediaWithFile logo) {
        return new AutoValue_SponsorFormWithLogo(sponsorForm, logo);
    }

    public abstract SponsorForm sponsorForm();

    @Nullable
    public abstract MediaWithFile logo();
}
