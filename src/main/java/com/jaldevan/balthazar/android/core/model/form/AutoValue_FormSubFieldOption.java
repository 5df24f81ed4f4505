/*
 * Adds Android parcelling to the title-and-value holder it extends. The title is written before
 * the value and read back in that order through CREATOR.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

final class AutoValue_FormSubFieldOption extends $AutoValue_FormSubFieldOption {
  private static final ClassLoader CL = AutoValue_FormSubFieldOption.class.getClassLoader();

  public AutoValue_FormSubFieldOption(
      String title,
      @Nullable String value) {
    super(title, value);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormSubFieldOption> CREATOR = new Creator<AutoValue_FormSubFieldOption>() {
    @Override
    public AutoValue_FormSubFieldOption createFromParcel(Parcel in) {
      return new AutoValue_FormSubFieldOption(in);
    }

    @Override
    public AutoValue_FormSubFieldOption[] newArray(int size) {
      return new AutoValue_FormSubFieldOption[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.title());
    dest.writeValue(this.value());
  }

  private AutoValue_FormSubFieldOption(Parcel in) {
    // The superclass constructor rejects a null title, so a null title read back here throws
    // NullPointerException. The value may be null.
    this(
        (String) in.readValue(CL),
        (String) in.readValue(CL));
  }
}
