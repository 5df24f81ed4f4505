/*
 * Lightweight parcelable reference to a content item by id and ContentChildType, both of which may
 * be null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
abstract public class ContentChild implements Parcelable {

    @Nullable public abstract String id();
    @Nullable abstract public ContentChildType type();

    /**
     * Derives the type from the content's runtime class. An unmatched class yields a null type,
     * which the nullable property accepts.
     */
    public static ContentChild create(Content content) {
        return create(content.id(), ContentChildType.forContentInstance(content));
    }

    public static ContentChild create(String id, ContentChildType type) {
        return new AutoValue_ContentChild(id, type);
    }

}
