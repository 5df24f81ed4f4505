/*
 * Immutable choice of a multiple-choice form field: a required title plus an optional submitted
 * value, icon media, display condition and nested sub-field. create hands its arguments unchanged
 * to AutoValue_FormFieldOption, which rejects a null title with a NullPointerException.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;

/**
 * An option for a field with multiple choices
 *
 * @see FormFieldType
 */
@AutoValue
public abstract class FormFieldOption implements Parcelable {

    public static FormFieldOption create(String title, String value, ContentChild iconMedia, FormDisplayCondition displayCondition, FormSubField subField) {
        return new AutoValue_FormFieldOption(title, value, iconMedia, displayCondition, subField);
    }

    public abstract String title();
    @Nullable
    public abstract String value();
    @Nullable
    public abstract ContentChild iconMedia();
    @Nullable
    public abstract FormDisplayCondition displayCondition();
    @Nullable
    public abstract FormSubField subField();
}
