/*
 * Implements the string-list form answer: it holds one non-null List, compares and hashes on it
 * element by element, and parcels it as one value rebuilt through the null-checking constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
final class AutoValue_FormFieldValueListString extends FormFieldValueListString {
    private static final ClassLoader CL = AutoValue_FormFieldValueListString.class.getClassLoader();

    private final List<String> value;

    AutoValue_FormFieldValueListString(List<String> value) {
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        // Only the list reference is checked; null elements and an empty list are accepted.
        this.value = value;
    }

    @Override
    public List<String> value() {
        return value;
    }

    @Override
    public String toString() {
        return "FormFieldValueListString{"
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FormFieldValueListString) {
            FormFieldValueListString that = (FormFieldValueListString) o;
            // Order matters: ["a","b"] and ["b","a"] are different answers.
            return (this.value.equals(that.value()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // List hashing follows element order; for ["a"] the list hash is 31 + 97 = 128, giving
        // 1000003 ^ 128 = 1000131.
        h ^= this.value.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoValue_FormFieldValueListString> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueListString>() {
        @Override
        public AutoValue_FormFieldValueListString createFromParcel(Parcel in) {
            return new AutoValue_FormFieldValueListString(in);
        }

        @Override
        public AutoValue_FormFieldValueListString[] newArray(int size) {
            return new AutoValue_FormFieldValueListString[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value());
    }

    private AutoValue_FormFieldValueListString(Parcel in) {
        // readValue returns the list as an ArrayList whatever List was written; List.equals
        // compares elements, so the answer still equals the original.
        this((List<String>) in.readValue(CL));
    }
}
