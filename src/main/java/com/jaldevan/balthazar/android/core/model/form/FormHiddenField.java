/*
 * Immutable hidden form field with a name and a fixed value, plus an optional title and display
 * condition. Name and value must be non-null at creation, while the other two may be null.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FormHiddenField implements Parcelable {

    public static FormHiddenField create(String name, String title, String value, FormDisplayCondition displayCondition) {
        return new AutoValue_FormHiddenField(name, title, value, displayCondition);
    }

    public abstract String name();
    @Nullable
    public abstract String title();
    public abstract String value();
    @Nullable
    public abstract FormDisplayCondition displayCondition();
}
