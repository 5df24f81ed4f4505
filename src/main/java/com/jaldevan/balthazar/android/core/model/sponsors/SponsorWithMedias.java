/*
 * Immutable, parcelable pairing of a sponsor with its list of media files, built through create.
 * Neither part is marked nullable, unlike the logo pairing.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

import java.util.List;

@AutoValue
public abstract class SponsorWithMedias implements Parcelable {

    public static SponsorWithMedias create(Sponsor sponsor, List<MediaWithFile> medias) {
        return new AutoValue_SponsorWithMedias(sponsor, medias);
    }

    public abstract Sponsor sponsor();
    public abstract List<MediaWithFile> medias();
}
