/*
 * Ordered group of form fields shown as one step, with an optional name and title. Besides its
 * immutable properties it carries a settable step index and exposes a class loader for reading it
 * back from a Parcel.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * A step is a group of one or more form fields.
 *
 */
@AutoValue
public abstract class FormStep implements Parcelable {

    /**
     * Returns the loader of the concrete class, which unparcelling needs to locate it.
     */
    public static ClassLoader getFormStepClassLoader() {
        return AutoValue_FormStep.class.getClassLoader();
    }

    public static FormStep create(String name, String title, List<FormField> fieldList) {
        return new AutoValue_FormStep(name, title, fieldList);
    }

    @Nullable
    public abstract String title();
    @Nullable
    public abstract String name();
    public abstract List<FormField> fieldList();

    /**
     * This field is not an AutoValue property, so it is left out of equals, hashCode and toString.
     * It stays 0 until setStepIndex is called.
     */
    private int stepIndex;

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
}
