/*
 * Makes Domain parcelable. writeToParcel writes id, then name. CREATOR rebuilds an instance by
 * reading the two values back in that same order through the private Parcel constructor, which
 * hands them to the superclass constructor.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Domain extends $AutoValue_Domain {

    private static final ClassLoader classLoader = AutoValue_Domain.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_Domain> CREATOR
            = new Parcelable.Creator<AutoValue_Domain>() {
        @Override
        public AutoValue_Domain createFromParcel(Parcel in) {
            return new AutoValue_Domain(in);
        }

        @Override
        public AutoValue_Domain[] newArray(int size) {
            return new AutoValue_Domain[size];
        }
    };

    public AutoValue_Domain(
            String id,
            String name) {
        super(id, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads below; swapping either side would put the name into id.
        dest.writeValue(id());
        dest.writeValue(name());
    }

    private AutoValue_Domain(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

}
