/*
 * One profile entry: a required name and title, plus an untyped value and value id that are both
 * nullable. Readers must check the type and handle null themselves.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

public abstract class UserProfileField {

    public static UserProfileField create(String name, String title, Object value, Object valueId) {
        return new AutoValue_UserProfileField(name, title, value, valueId);
    }

    public abstract String name();

    public abstract String title();

    @Nullable
    public abstract Object value();

    @Nullable
    public abstract Object valueId();
}
