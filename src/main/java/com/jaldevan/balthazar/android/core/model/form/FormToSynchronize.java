package com.jaldevan.balthazar.android.core.model.form;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * For holding a form with fields to synchronize in the database.
 *
 */
@AutoValue
public abstract class FormToSynchronize {

    /**
     * All three values are required. Form values are keyed by String with untyped values.
     */
    public static FormToSynchronize create(String formId, FormType formType, Map<String, Object> formValues) {
        return new AutoValue_FormToSynchronize(formId, formType, formValues);
    }

    public abstract String formId();
    public abstract FormType formType();
    public abstract Map<String, Object> formValues();

}
