/*
 * Holds a list of strings as a form field value; create passes the list to the AutoValue-generated
 * subclass, which returns it from value().
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.List;

@AutoValue
public abstract class FormFieldValueListString implements FormFieldValue<List<String>>, Serializable {

    public static FormFieldValueListString create(List<String> value) {
        return new AutoValue_FormFieldValueListString(value);
    }

    @Override
    public abstract List<String> value();
}
