/*
 * Makes SponsorId parcelable. writeToParcel writes id, then name, and CREATOR reads them back in
 * that order through the private constructor, whose call to the superclass rejects a null id.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SponsorId extends $AutoValue_SponsorId {

    private static final ClassLoader classLoader = AutoValue_SponsorId.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_SponsorId> CREATOR
            = new Parcelable.Creator<AutoValue_SponsorId>() {
        @Override
        public AutoValue_SponsorId createFromParcel(Parcel in) {
            return new AutoValue_SponsorId(in);
        }

        @Override
        public AutoValue_SponsorId[] newArray(int size) {
            return new AutoValue_SponsorId[size];
        }
    };

    public AutoValue_SponsorId(
            String id,
            String name) {
        super(id, name);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the reads in the Parcel constructor.
        dest.writeValue(id());
        dest.writeValue(name());
    }

    private AutoValue_SponsorId(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

}
