/*
 * Makes the sponsor-and-media-list pair parcelable. writeToParcel writes the Sponsor, then the
 * list. CREATOR reads the two back in that order through the private constructor and hands them to
 * the superclass, which rejects null for either.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

import java.util.List;

final class AutoValue_SponsorWithMedias extends $AutoValue_SponsorWithMedias {

    private static final ClassLoader classLoader = AutoValue_SponsorWithMedias.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_SponsorWithMedias> CREATOR
            = new Parcelable.Creator<AutoValue_SponsorWithMedias>() {
        @Override
        public AutoValue_SponsorWithMedias createFromParcel(Parcel in) {
            return new AutoValue_SponsorWithMedias(in);
        }

        @Override
        public AutoValue_SponsorWithMedias[] newArray(int size) {
            return new AutoValue_SponsorWithMedias[size];
        }
    };

    public AutoValue_SponsorWithMedias(
            Sponsor sponsor,
            List<MediaWithFile> medias) {
        super(sponsor, medias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sponsor());
        // The list goes through writeValue as one value with each element written in turn, so
        // every element must itself be something Parcel can write.
        dest.writeValue(medias());
    }

    private AutoValue_SponsorWithMedias(Parcel in) {
        this(
                (Sponsor) in.readValue(classLoader),
                (List<MediaWithFile>) in.readValue(classLoader)
        );
    }

}
