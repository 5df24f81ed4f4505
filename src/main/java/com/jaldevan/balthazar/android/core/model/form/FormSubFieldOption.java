/*
 * Immutable choice inside a sub-field, with a required display title and an optional submitted
 * value.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FormSubFieldOption implements Parcelable {

    public static FormSubFieldOption create(String title, String value) {
        return new AutoValue_FormSubFieldOption(title, value);
    }

    public abstract String title();
    @Nullable
    public abstract String value();
}
