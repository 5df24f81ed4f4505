/*
 * AutoValue form answer holding a Boolean; create() takes a primitive, so the generated
 * constructor's null check never fails from here.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class FormFieldValueBoolean implements FormFieldValue<Boolean>, Serializable {

    public static FormFieldValueBoolean create(boolean value) {
        return new AutoValue_FormFieldValueBoolean(value);
    }

    @Override
    public abstract Boolean value();
}
