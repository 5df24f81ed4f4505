/*
 * Final media class that makes the value Parcelable. writeToParcel writes the six fields with
 * Parcel.writeValue, and CREATOR rebuilds an instance by reading them back in the same order
 * through the private Parcel constructor.
 */
package com.jaldevan.balthazar.android.core.model.content.media;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Media extends $AutoValue_Media {

    /**
     * Class loader handed to readValue so that classes of values written by value can be resolved
     * when reading.
     */
    private static final ClassLoader CL = AutoValue_Media.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_Media> CREATOR = new Parcelable.Creator<AutoValue_Media>() {
        @Override
        public AutoValue_Media createFromParcel(Parcel in) {
            return new AutoValue_Media(in);
        }

        @Override
        public AutoValue_Media[] newArray(int size) {
            return new AutoValue_Media[size];
        }
    };

    public AutoValue_Media(String id, MediaType typeName, String url, String urlCompressed, String mimeType, boolean forceSync) {
        super(id, typeName, url, urlCompressed, mimeType, forceSync);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field;
        // forceSync is written boxed as a Boolean and unboxed on read.
        dest.writeValue(id());
        dest.writeValue(typeName());
        dest.writeValue(url());
        dest.writeValue(urlCompressed());
        dest.writeValue(mimeType());
        dest.writeValue(forceSync());
    }

    private AutoValue_Media(Parcel in) {
        this(
                (String) in.readValue(CL),
                (MediaType) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL));
    }
}
