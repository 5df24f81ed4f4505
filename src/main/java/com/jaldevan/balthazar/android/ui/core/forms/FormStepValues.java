/*
 * Holds one form step together with the values entered on it, keyed by field name; the presenter
 * stacks one instance per visited step. The object is Parcelable: the step is written as a
 * Parcelable and the value map as a Serializable HashMap. It is read back in the same order.
 */
package com.jaldevan.balthazar.android.ui.core.forms;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

import java.util.HashMap;
import java.util.Map;

public class FormStepValues implements Parcelable {

    private final FormStep step;
    /**
     * Declared as HashMap rather than Map because it is written with writeSerializable and cast
     * back on read. writeSerializable needs every stored value to be serializable.
     */
    private HashMap<String, FormFieldValue> formValues = new HashMap<>();

    public static final Parcelable.Creator<FormStepValues> CREATOR = new Parcelable.Creator<FormStepValues>() {

        @Override
        public FormStepValues createFromParcel(Parcel source) {
            return new FormStepValues(source);
        }

        @Override
        public FormStepValues[] newArray(int size) {
            return new FormStepValues[size];
        }
    };

    protected FormStepValues(Parcel in) {
        this.step = in.readParcelable(FormStep.getFormStepClassLoader());
        // The unchecked cast relies on writeToParcel having written this same HashMap type; the
        // map read back replaces the empty one set at declaration.
        this.formValues = (HashMap<String, FormFieldValue>) in.readSerializable();
    }

    public FormStepValues(FormStep step) {
        this.step = step;
    }

    public void addValue(String key, FormFieldValue value) {
        this.formValues.put(key, value);
    }

    /**
     * Keys already present are overwritten; keys not in newValues are left untouched.
     */
    public void addValues(Map<String, FormFieldValue> newValues) {
        formValues.putAll(newValues);
    }

    public void removeValue(String keyToRemove) {
        this.formValues.remove(keyToRemove);
    }

    public void removeValues() {
        this.formValues.clear();
    }

    public Object getValue(String key) {
        // Returns null when the key is absent; callers test the type with instanceof.
        return this.formValues.get(key);
    }

    public Map<String, FormFieldValue> getValues() {
        // Returns the live map rather than a copy, so changes made through it alter this step's
        // stored values.
        return this.formValues;
    }

    public FormStep getStep() {
        return step;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.step, 0);
        dest.writeSerializable(this.formValues);
    }

}
