/*
 * Pairs a required Category with an optional icon media. The logo argument of create becomes the
 * icon property, which may be null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

@AutoValue
abstract public class CategoryWithIcon implements Parcelable {

    abstract public Category category();

    @Nullable abstract public MediaWithFile icon();

    public static CategoryWithIcon create(Category category, MediaWithFile logo) {
        return new AutoValue_CategoryWithIcon(category, logo);
    }

}
