/*
 * Concrete parcelable EventWithLogo that writes the event and then the logo as generic values. The
 * private constructor reads them back in that order through the public constructor, so a null
 * event coming from a parcel is rejected by the base-class check. The write order and the read
 * order must match.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

@SuppressWarnings({ "unchecked", "rawtypes" })
final class AutoValue_EventWithLogo extends $AutoValue_EventWithLogo {
    public static final Parcelable.Creator<AutoValue_EventWithLogo> CREATOR
            = new Parcelable.Creator<AutoValue_EventWithLogo>() {
        @Override
        public AutoValue_EventWithLogo createFromParcel(Parcel in) {
            return new AutoValue_EventWithLogo(in);
        }
        @Override
        public AutoValue_EventWithLogo[] newArray(int size) {
            return new AutoValue_EventWithLogo[size];
        }
    };
    // Class loader used by readValue to resolve the parcelled Event and MediaWithFile types.
    private static final ClassLoader CL = AutoValue_EventWithLogo.class.getClassLoader();

    public AutoValue_EventWithLogo(Event event, MediaWithFile logo) {
        super(event, logo);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(event());
        dest.writeValue(logo());
    }
    private AutoValue_EventWithLogo(Parcel in) {
        this(
                (Event) in.readValue(CL),
                (MediaWithFile) in.readValue(CL)
        );
    }
}
