/*
 * Implements the Boolean form answer: it holds one non-null Boolean, compares and hashes on it,
 * and parcels it as a single value read back through the same null-checking constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FormFieldValueBoolean extends FormFieldValueBoolean {
    private static final ClassLoader CL = AutoValue_FormFieldValueBoolean.class.getClassLoader();

    private final Boolean value;

    AutoValue_FormFieldValueBoolean(Boolean value) {
        // create() passes an autoboxed primitive, so only a parcel holding null reaches this
        // throw.
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public Boolean value() {
        return value;
    }

    @Override
    public String toString() {
        return "FormFieldValueBoolean{"
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FormFieldValueBoolean) {
            FormFieldValueBoolean that = (FormFieldValueBoolean) o;
            // Equal to any FormFieldValueBoolean with an equal value, whatever its concrete class.
            return (this.value.equals(that.value()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // TRUE hashes to 1000003 ^ 1231 = 1001100 and FALSE to 1000003 ^ 1237 = 1001110.
        h ^= this.value.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoValue_FormFieldValueBoolean> CREATOR
            = new Parcelable.Creator<AutoValue_FormFieldValueBoolean>() {
        @Override
        public AutoValue_FormFieldValueBoolean createFromParcel(Parcel in) {
            return new AutoValue_FormFieldValueBoolean(in);
        }

        @Override
        public AutoValue_FormFieldValueBoolean[] newArray(int size) {
            return new AutoValue_FormFieldValueBoolean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with writeValue and read back with readValue and the class loader CL.
        dest.writeValue(value());
    }

    private AutoValue_FormFieldValueBoolean(Parcel in) {
        this((Boolean) in.readValue(CL));
    }
}
