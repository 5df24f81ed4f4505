/*
 * Parcelable postal address contract. create forwards its five arguments unchanged to
 * AutoValue_Address and does no checking itself. Street, zip code and city are the only accessors
 * not marked nullable.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.os.Parcelable;
import android.support.annotation.Nullable;

public abstract class Address implements Parcelable {

    public abstract String streetAddress();
    public abstract String zipCode();
    public abstract String cityName();
    @Nullable public abstract String countryName();
    @Nullable public abstract String countryCode();

    public static Address create(String streetAddress, String zipCode, String cityName, @Nullable String countryName, @Nullable String countryCode) {
        return new AutoValue_Address(streetAddress, zipCode, cityName, countryName, countryCode);
    }

}
