/*
 * Makes the hidden form field value class Parcelable: name, title, value and display condition are
 * written in that order and read back in the same order into the constructor.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

final class AutoValue_FormHiddenField extends $AutoValue_FormHiddenField {
  private static final ClassLoader CL = AutoValue_FormHiddenField.class.getClassLoader();

  public AutoValue_FormHiddenField(
      String name,
      @Nullable String title,
      String value,
      @Nullable FormDisplayCondition displayCondition) {
    super(name, title, value, displayCondition);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormHiddenField> CREATOR = new Creator<AutoValue_FormHiddenField>() {
    @Override
    public AutoValue_FormHiddenField createFromParcel(Parcel in) {
      return new AutoValue_FormHiddenField(in);
    }

    @Override
    public AutoValue_FormHiddenField[] newArray(int size) {
      return new AutoValue_FormHiddenField[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.name());
    dest.writeValue(this.title());
    dest.writeValue(this.value());
    // writeValue accepts only types Parcel knows, such as Parcelable or Serializable, so the
    // display condition must be one of them.
    dest.writeValue(this.displayCondition());
  }

  private AutoValue_FormHiddenField(Parcel in) {
    // The order mirrors writeToParcel; a title or display condition written as null comes back as
    // null.
    this(
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (FormDisplayCondition) in.readValue(CL));
  }
}
