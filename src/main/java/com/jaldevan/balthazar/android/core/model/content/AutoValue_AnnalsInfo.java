/*
 * Lets an AnnalsInfo holding a coefficient and a duration travel in an Android Parcel.
 * writeToParcel writes the coefficient and then the duration with writeValue. CREATOR calls the
 * private Parcel constructor, which reads the two values back in the same order and passes them to
 * the public constructor.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AnnalsInfo extends $AutoValue_AnnalsInfo {

    private static final ClassLoader CL = AutoValue_AnnalsInfo.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_AnnalsInfo> CREATOR = new Parcelable.Creator<AutoValue_AnnalsInfo>() {
        @Override
        public AutoValue_AnnalsInfo createFromParcel(Parcel in) {
            return new AutoValue_AnnalsInfo(in);
        }

        @Override
        public AutoValue_AnnalsInfo[] newArray(int size) {
            return new AutoValue_AnnalsInfo[size];
        }
    };

    public AutoValue_AnnalsInfo(final Integer coefficient, final Integer duration) {
        super(coefficient, duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. writeValue tags each value,
        // so a null Integer also survives the round trip.
        dest.writeValue(this.coefficient());
        dest.writeValue(this.duration());
    }

    private AutoValue_AnnalsInfo(Parcel in) {
        this(
            ((Integer) in.readValue(CL)),
            ((Integer) in.readValue(CL)));
    }

}
