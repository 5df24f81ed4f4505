/*
 * Parcelable concrete form step with an optional name, title and field list. writeToParcel writes
 * the three properties in order, and the private Parcel constructor reads them back in the same
 * order. A step and every field in its list therefore travel through one Parcel.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_FormStep extends $AutoValue_FormStep {
  private static final ClassLoader CL = AutoValue_FormStep.class.getClassLoader();

  public AutoValue_FormStep(
      @Nullable String name,
      @Nullable String title,
      @Nullable List<FormField> fieldList) {
    super(name, title, fieldList);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormStep> CREATOR = new Creator<AutoValue_FormStep>() {
    @Override
    public AutoValue_FormStep createFromParcel(Parcel in) {
      return new AutoValue_FormStep(in);
    }

    @Override
    public AutoValue_FormStep[] newArray(int size) {
      return new AutoValue_FormStep[size];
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
    // A null field list is written as null and comes back as null, not as an empty list. Otherwise
    // each FormField element is rebuilt through its own CREATOR, using CL.
    dest.writeValue(this.fieldList());
  }

  private AutoValue_FormStep(Parcel in) {
    this(
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (List<FormField>) in.readValue(CL));
  }
}
