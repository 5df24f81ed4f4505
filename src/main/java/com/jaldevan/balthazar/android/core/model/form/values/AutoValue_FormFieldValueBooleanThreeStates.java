/*
 * Implements the three-state form answer: it holds one non-null BooleanThreeState, compares and
 * hashes on it, and parcels it as one value read back through the null-checking constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FormFieldValueBooleanThreeStates extends FormFieldValueBooleanThreeStates {
    private static final ClassLoader CL = AutoValue_FormFieldValueBooleanThreeStates.class.getClassLoader();

    private final BooleanThreeState value;

    AutoValue_FormFieldValueBooleanThreeStates(BooleanThreeState value) {
        // create() hands its argument straight here, so a null enum throws NullPointerException at
        // creation time.
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public BooleanThreeState value() {
        return value;
    }

    @Override
    public String toString() {
        return "FormFieldValueBooleanThreeStates{"
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FormFieldValueBooleanThreeStates) {
            FormFieldValueBooleanThreeStates that = (FormFieldValueBooleanThreeStates) o;
            // Enum equals is identity, so two answers match only when they hold the same constant.
            return (this.value.equals(that.value()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Enum hashCode is identity-based, so this hash can differ between process runs and holds
        // only within one process.
        h ^= this.value.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoValue_FormFieldValueBooleanThreeStates> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueBooleanThreeStates>() {
        @Override
        public AutoValue_FormFieldValueBooleanThreeStates createFromParcel(Parcel in) {
            return new AutoValue_FormFieldValueBooleanThreeStates(in);
        }

        @Override
        public AutoValue_FormFieldValueBooleanThreeStates[] newArray(int size) {
            return new AutoValue_FormFieldValueBooleanThreeStates[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue sends the enum as Serializable, and reading it back yields the same constant,
        // so equals still holds after a round trip.
        dest.writeValue(value());
    }

    private AutoValue_FormFieldValueBooleanThreeStates(Parcel in) {
        this((BooleanThreeState) in.readValue(CL));
    }
}
