/*
 * Implements the text form answer: it holds one non-null String, compares and hashes on it, and
 * parcels it as one value rebuilt through the null-checking constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FormFieldValueString extends FormFieldValueString {
    private static final ClassLoader CL = AutoValue_FormFieldValueString.class.getClassLoader();

    private final String value;

    AutoValue_FormFieldValueString(String value) {
        // Only null is rejected; an empty string is a valid answer.
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return "FormFieldValueString{"
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FormFieldValueString) {
            FormFieldValueString that = (FormFieldValueString) o;
            // The comparison is exact and case-sensitive.
            return (this.value.equals(that.value()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The empty string hashes to 0, so its answer hashes to 1000003; "a" gives 1000003 ^ 97 =
        // 999970.
        h ^= this.value.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoValue_FormFieldValueString> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueString>() {
        @Override
        public AutoValue_FormFieldValueString createFromParcel(Parcel in) {
            return new AutoValue_FormFieldValueString(in);
        }

        @Override
        public AutoValue_FormFieldValueString[] newArray(int size) {
            return new AutoValue_FormFieldValueString[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a String under its own type tag and readValue returns a String, which
        // the constructor checks for null again.
        dest.writeValue(value());
    }

    private AutoValue_FormFieldValueString(Parcel in) {
        this((String) in.readValue(CL));
    }
}
