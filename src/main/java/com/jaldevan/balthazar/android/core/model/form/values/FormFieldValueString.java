/*
 * Holds a String form field value; create hands it to the AutoValue-generated subclass, which
 * returns it from value().
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class FormFieldValueString implements FormFieldValue<String>, Serializable {

    public static FormFieldValueString create(String value) {
        return new AutoValue_FormFieldValueString(value);
    }

    @Override
    public abstract String value();
}
