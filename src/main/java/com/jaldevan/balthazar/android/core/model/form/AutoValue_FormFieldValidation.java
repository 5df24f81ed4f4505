/*
 * Parcelable concrete validation rule combining a regular expression, a minimum value of
 * unconstrained type, an optional error message, an int maximum and a Boolean required flag.
 * writeToParcel and the Parcel constructor move these five properties in the same order.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import java.util.regex.Pattern;

final class AutoValue_FormFieldValidation extends $AutoValue_FormFieldValidation {
  private static final ClassLoader CL = AutoValue_FormFieldValidation.class.getClassLoader();

  public AutoValue_FormFieldValidation(
      Pattern control,
      Object minimumValue,
      @Nullable String errorMessage,
      int max,
      Boolean required) {
    super(control, minimumValue, errorMessage, max, required);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormFieldValidation> CREATOR = new Creator<AutoValue_FormFieldValidation>() {
    @Override
    public AutoValue_FormFieldValidation createFromParcel(Parcel in) {
      return new AutoValue_FormFieldValidation(in);
    }

    @Override
    public AutoValue_FormFieldValidation[] newArray(int size) {
      return new AutoValue_FormFieldValidation[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Pattern is not Parcelable but it is Serializable, so writeValue falls back to Java
    // serialization for it.
    dest.writeValue(this.control());
    // minimumValue is declared as Object, so it round-trips only when its runtime type is one
    // writeValue supports. The read side passes it on without a cast.
    dest.writeValue(this.minimumValue());
    dest.writeValue(this.errorMessage());
    // The int max is boxed to Integer here and unboxed again through the Integer cast when read.
    dest.writeValue(this.max());
    dest.writeValue(this.required());
  }

  private AutoValue_FormFieldValidation(Parcel in) {
    this(
        (Pattern) in.readValue(CL),
        in.readValue(CL),
        (String) in.readValue(CL),
        (Integer) in.readValue(CL),
        (Boolean) in.readValue(CL));
  }
}
