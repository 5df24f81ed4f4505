/*
 * AutoValue form answer holding a BooleanThreeState; create() passes its argument straight on, so
 * a null value throws NullPointerException in the generated constructor.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class FormFieldValueBooleanThreeStates implements FormFieldValue<BooleanThreeState>, Serializable {

    public static FormFieldValueBooleanThreeStates create(BooleanThreeState value) {
        return new AutoValue_FormFieldValueBooleanThreeStates(value);
    }

    @Override
    public abstract BooleanThreeState value();
}
