package com.jaldevan.balthazar.android.core.model.form;

import com.google.auto.value.AutoValue;

/**
 * The validation state of an input (usually a view who display an user input)
 */
@AutoValue
public abstract class FormFieldValidationState {

    /**
     * The error message is non-nullable, so a message must be passed even when valid is true.
     */
    public static FormFieldValidationState create(FormField formField, boolean valid, String errorMessage) {
        return new AutoValue_FormFieldValidationState(formField, valid, errorMessage);
    }

    public abstract FormField formField();
    public abstract boolean isValid();
    public abstract String errorMessage();

}
