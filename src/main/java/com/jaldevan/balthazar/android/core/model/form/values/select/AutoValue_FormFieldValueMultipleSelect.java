/*
 * Adds Android Parcel support to the multiple-select value. writeToParcel writes the option list
 * and then the sub-field map with Parcel.writeValue, and CREATOR rebuilds an instance by reading
 * them back in that order through the private Parcel constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

final class AutoValue_FormFieldValueMultipleSelect extends $AutoValue_FormFieldValueMultipleSelect {
    /**
     * Class loader passed to readValue so the list and map contents can be resolved when
     * unparcelling.
     */
    private static final ClassLoader CL = AutoValue_FormFieldValueMultipleSelect.class.getClassLoader();

    public AutoValue_FormFieldValueMultipleSelect(
            List<String> value,
        Map<String, List<String>> subFieldValues) {
        super(value, subFieldValues);
    }


    public static final Parcelable.Creator<AutoValue_FormFieldValueMultipleSelect> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueMultipleSelect>() {
  @Override
  public AutoValue_FormFieldValueMultipleSelect createFromParcel(Parcel in) {
    return new AutoValue_FormFieldValueMultipleSelect(in);
  }

  @Override
  public AutoValue_FormFieldValueMultipleSelect[] newArray(int size) {
    return new AutoValue_FormFieldValueMultipleSelect[size];
  }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(value());
            dest.writeValue(subFieldValues());
    }

    private AutoValue_FormFieldValueMultipleSelect(Parcel in) {
        // Reads must follow writeToParcel's order, list first and then map; swapping either side
        // would hand the map to the list parameter.
        this(
                (List<String>) in.readValue(CL),
                (Map<String, List<String>>) in.readValue(CL));
    }
}
