/*
 * Holds a Date form field value; create hands the Date to the AutoValue-generated subclass, which
 * returns it from value().
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.Date;

@AutoValue
public abstract class FormFieldValueDate implements FormFieldValue<Date>, Serializable {

    public static FormFieldValueDate create(Date value) {
        return new AutoValue_FormFieldValueDate(value);
    }

    @Override
    public abstract Date value();
}
