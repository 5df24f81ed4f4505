/*
 * Immutable validation rules for one form field: an optional regex, an optional minimum of
 * unspecified type, an optional error message, an int max and a three-state required flag.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.regex.Pattern;

@AutoValue
public abstract class FormFieldValidation implements Parcelable {

    public static FormFieldValidation create(Pattern control, Object minimumValue, String errorMessage, int max, @Nullable Boolean required) {
        return new AutoValue_FormFieldValidation(control, minimumValue, errorMessage, max, required);
    }

    @Nullable
    public abstract Pattern control();

    @Nullable
    public abstract Object minimumValue();

    @Nullable
    public abstract String errorMessage();

    public abstract int max();

    @Nullable
    public abstract Boolean required();

    /**
     * An absent flag counts as not required, so a null required() gives false.
     */
    public boolean isRequired() {
        return required() != null ? required() : false;
    }
}
