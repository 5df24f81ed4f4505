/*
 * Parcelable concrete option of a form field, holding a title, an optional value, an icon, a
 * display condition and a sub-field. writeToParcel and the private Parcel constructor share one
 * fixed property order. CREATOR rebuilds options when a parcelled field's option list is read
 * back.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

final class AutoValue_FormFieldOption extends $AutoValue_FormFieldOption {
  private static final ClassLoader CL = AutoValue_FormFieldOption.class.getClassLoader();

  public AutoValue_FormFieldOption(
      String title,
      @Nullable String value,
      @Nullable ContentChild iconMedia,
      @Nullable FormDisplayCondition displayCondition,
      @Nullable FormSubField subField) {
    super(title, value, iconMedia, displayCondition, subField);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormFieldOption> CREATOR = new Creator<AutoValue_FormFieldOption>() {
    @Override
    public AutoValue_FormFieldOption createFromParcel(Parcel in) {
      return new AutoValue_FormFieldOption(in);
    }

    @Override
    public AutoValue_FormFieldOption[] newArray(int size) {
      return new AutoValue_FormFieldOption[size];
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
    dest.writeValue(this.iconMedia());
    dest.writeValue(this.displayCondition());
    // The display condition and sub-field are parcelable model types, so readValue uses CL to find
    // their CREATOR fields. Absent optional properties round-trip as null.
    dest.writeValue(this.subField());
  }

  private AutoValue_FormFieldOption(Parcel in) {
    this(
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (ContentChild) in.readValue(CL),
        (FormDisplayCondition) in.readValue(CL),
        (FormSubField) in.readValue(CL));
  }
}
