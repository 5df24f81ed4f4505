/*
 * Implements the date form answer: it holds one non-null Date, compares and hashes on it, and
 * parcels it as one value rebuilt through the null-checking constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
final class AutoValue_FormFieldValueDate extends FormFieldValueDate {
    private static final ClassLoader CL = AutoValue_FormFieldValueDate.class.getClassLoader();

    private final Date value;

    AutoValue_FormFieldValueDate(Date value) {
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        // The given Date object is stored as is and value() returns that same object, so changing
        // it later changes equals and hashCode of this answer.
        this.value = value;
    }

    @Override
    public Date value() {
        return value;
    }

    @Override
    public String toString() {
        return "FormFieldValueDate{"
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FormFieldValueDate) {
            FormFieldValueDate that = (FormFieldValueDate) o;
            // Date equality compares milliseconds, so two dates on the same day but at different
            // times are not equal.
            return (this.value.equals(that.value()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.value.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoValue_FormFieldValueDate> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueDate>() {
        @Override
        public AutoValue_FormFieldValueDate createFromParcel(Parcel in) {
            return new AutoValue_FormFieldValueDate(in);
        }

        @Override
        public AutoValue_FormFieldValueDate[] newArray(int size) {
            return new AutoValue_FormFieldValueDate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Date goes through writeValue as Serializable and comes back as a new Date with the
        // same time.
        dest.writeValue(value());
    }

    private AutoValue_FormFieldValueDate(Parcel in) {
        this((Date) in.readValue(CL));
    }
}
