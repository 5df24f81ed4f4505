/*
 * Adds Parcelable support to the address value class by writing its five strings in a fixed order
 * and reading them back in that order through the public constructor.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Address extends $AutoValue_Address {
    public static final Parcelable.Creator<AutoValue_Address> CREATOR
            = new Parcelable.Creator<AutoValue_Address>() {
        @Override
        public AutoValue_Address createFromParcel(Parcel in) {
            return new AutoValue_Address(in);
        }
        @Override
        public AutoValue_Address[] newArray(int size) {
            return new AutoValue_Address[size];
        }
    };
    private static final ClassLoader CL = AutoValue_Address.class.getClassLoader();

    public AutoValue_Address(String streetAddress, String zipCode, String cityName, String countryName, String countryCode) {
        super(streetAddress, zipCode, cityName, countryName, countryCode);
    }
    @Override
    public int describeContents() {
        // No file descriptors are among the contents, so the flags are 0.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts null, so any of the five fields may travel as null.
        dest.writeValue(streetAddress());
        dest.writeValue(zipCode());
        dest.writeValue(cityName());
        dest.writeValue(countryName());
        dest.writeValue(countryCode());
    }
    private AutoValue_Address(Parcel in) {
        // The read order must match writeToParcel; all five are Strings, so a mismatch swaps
        // fields without any error.
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL)
        );
    }
}
