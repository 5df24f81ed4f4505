/*
 * Gives the single-select value Android Parcel support by writing the chosen option and then the
 * sub-field list. CREATOR reads both back in that order and passes them to the checked
 * constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_FormFieldValueSingleSelect extends $AutoValue_FormFieldValueSingleSelect {
    private static final ClassLoader CL = AutoValue_FormFieldValueSingleSelect.class.getClassLoader();

    public AutoValue_FormFieldValueSingleSelect(
            String value,
        List<String> subFieldValues) {
        super(value, subFieldValues);
    }


    public static final Parcelable.Creator<AutoValue_FormFieldValueSingleSelect> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueSingleSelect>() {
  @Override
  public AutoValue_FormFieldValueSingleSelect createFromParcel(Parcel in) {
    return new AutoValue_FormFieldValueSingleSelect(in);
  }

  @Override
  public AutoValue_FormFieldValueSingleSelect[] newArray(int size) {
    return new AutoValue_FormFieldValueSingleSelect[size];
  }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only the two values are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(value());
            dest.writeValue(subFieldValues());
    }

    private AutoValue_FormFieldValueSingleSelect(Parcel in) {
        // If either value is read back as null, the superclass null check throws
        // NullPointerException, so no partial object is built.
        this(
                (String) in.readValue(CL),
                (List<String>) in.readValue(CL));
    }
}
