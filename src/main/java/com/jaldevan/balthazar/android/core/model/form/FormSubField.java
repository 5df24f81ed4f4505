/*
 * Immutable nested field attached to an option: an optional title, its list of choices and its
 * validation rules. Both lists must be non-null at creation.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class FormSubField implements Parcelable {

    public static FormSubField create(String title, List<FormSubFieldOption> options, List<FormFieldValidation> validation) {
        return new AutoValue_FormSubField(title, options, validation);
    }

    @Nullable
    public abstract String title();
    public abstract List<FormSubFieldOption> options();
    public abstract List<FormFieldValidation> validation();
}
