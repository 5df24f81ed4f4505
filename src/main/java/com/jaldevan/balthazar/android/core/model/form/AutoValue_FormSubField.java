/*
 * Parcelable concrete sub-field with an optional title, a list of sub-field options and a list of
 * validation rules. Its writeToParcel and Parcel constructor keep the order title, options,
 * validation.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_FormSubField extends $AutoValue_FormSubField {
  private static final ClassLoader CL = AutoValue_FormSubField.class.getClassLoader();

  public AutoValue_FormSubField(
      @Nullable String title,
      @Nullable List<FormSubFieldOption> options,
      @Nullable List<FormFieldValidation> validation) {
    super(title, options, validation);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormSubField> CREATOR = new Creator<AutoValue_FormSubField>() {
    @Override
    public AutoValue_FormSubField createFromParcel(Parcel in) {
      return new AutoValue_FormSubField(in);
    }

    @Override
    public AutoValue_FormSubField[] newArray(int size) {
      return new AutoValue_FormSubField[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.title());
    // Both lists hold parcelable model objects, so readValue needs CL to find the option and
    // validation CREATOR fields. Either list may be null and round-trips as null.
    dest.writeValue(this.options());
    dest.writeValue(this.validation());
  }

  private AutoValue_FormSubField(Parcel in) {
    this(
        (String) in.readValue(CL),
        (List<FormSubFieldOption>) in.readValue(CL),
        (List<FormFieldValidation>) in.readValue(CL));
  }
}
