/*
 * Abstract base for the parcelable Address that stores five address strings and leaves the parcel
 * methods to a subclass. Street, zip code and city are required and rejected as null at
 * construction, while country name and country code may be null. equals, hashCode and toString all
 * cover the five fields in declaration order. equals reads the other side through its accessors,
 * so it can match any Address implementation.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.support.annotation.Nullable;

abstract class $AutoValue_Address extends Address {

  private final String streetAddress;
  private final String zipCode;
  private final String cityName;
  private final String countryName;
  private final String countryCode;

  $AutoValue_Address(
      String streetAddress,
      String zipCode,
      String cityName,
      @Nullable String countryName,
      @Nullable String countryCode) {
    // Required fields fail fast with a NullPointerException naming the field, so no partly built
    // address can exist. The checks run in parameter order, so when several arguments are null
    // only the first is reported.
    if (streetAddress == null) {
      throw new NullPointerException("Null streetAddress");
    }
    this.streetAddress = streetAddress;
    if (zipCode == null) {
      throw new NullPointerException("Null zipCode");
    }
    this.zipCode = zipCode;
    if (cityName == null) {
      throw new NullPointerException("Null cityName");
    }
    this.cityName = cityName;
    this.countryName = countryName;
    this.countryCode = countryCode;
  }

  @Override
  public String streetAddress() {
    return streetAddress;
  }

  @Override
  public String zipCode() {
    return zipCode;
  }

  @Override
  public String cityName() {
    return cityName;
  }

  @Nullable
  @Override
  public String countryName() {
    return countryName;
  }

  @Nullable
  @Override
  public String countryCode() {
    return countryCode;
  }

  @Override
  public String toString() {
    return "Address{"
        + "streetAddress=" + streetAddress + ", "
        + "zipCode=" + zipCode + ", "
        + "cityName=" + cityName + ", "
        + "countryName=" + countryName + ", "
        + "countryCode=" + countryCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Address) {
      Address that = (Address) o;
      // The three required fields are dereferenced directly because the constructor guarantees
      // they are non-null. Only the optional country fields need the null-safe form.
      return this.streetAddress.equals(that.streetAddress())
          && this.zipCode.equals(that.zipCode())
          && this.cityName.equals(that.cityName())
          && ((this.countryName == null) ? (that.countryName() == null) : this.countryName.equals(that.countryName()))
          && ((this.countryCode == null) ? (that.countryCode() == null) : this.countryCode.equals(that.countryCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.streetAddress.hashCode();
    h *= 1000003;
    h ^= this.zipCode.hashCode();
    h *= 1000003;
    h ^= this.cityName.hashCode();
    h *= 1000003;
    h ^= (countryName == null) ? 0 : this.countryName.hashCode();
    h *= 1000003;
    h ^= (countryCode == null) ? 0 : this.countryCode.hashCode();
    return h;
  }

}
