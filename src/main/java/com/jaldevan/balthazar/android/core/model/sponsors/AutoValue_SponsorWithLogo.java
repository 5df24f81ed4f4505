/*
 * Makes the sponsor-and-logo pair parcelable by writing the Sponsor and then the logo with
 * writeValue; CREATOR reads them back in that order through the private constructor.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

final class AutoValue_SponsorWithLogo extends $AutoValue_SponsorWithLogo {

    private static final ClassLoader classLoader = AutoValue_SponsorWithLogo.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_SponsorWithLogo> CREATOR
            = new Parcelable.Creator<AutoValue_SponsorWithLogo>() {
        @Override
        public AutoValue_SponsorWithLogo createFromParcel(Parcel in) {
            return new AutoValue_SponsorWithLogo(in);
        }

        @Override
        public AutoValue_SponsorWithLogo[] newArray(int size) {
            return new AutoValue_SponsorWithLogo[size];
        }
    };

    public AutoValue_SponsorWithLogo(
            Sponsor sponsor,
            MediaWithFile logo) {
        super(sponsor, logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sponsor());
        dest.writeValue(logo());
    }

    /**
     * A null logo written earlier comes back as null and is accepted, but a null sponsor would
     * throw in the superclass constructor. Reads use this class's loader so the Sponsor's CREATOR
     * can be found.
     */
    private AutoValue_SponsorWithLogo(Parcel in) {
        this(
                (Sponsor) in.readValue(classLoader),
                (MediaWithFile) in.readValue(classLoader)
        );
    }

}
