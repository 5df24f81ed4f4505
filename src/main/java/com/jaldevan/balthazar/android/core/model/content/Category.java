/*
 * Declares an immutable, parcelable content category with flags, an optional icon and annals info,
 * and lists of media, children and linked parents. The only factory, create, passes its ten
 * arguments in property order to the AutoValue implementation.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
abstract public class Category implements Content, Parcelable {

    /*
    Category
     */
    @Override
    abstract public String id();

    abstract public String title();

    abstract public ContentType contentType();

    @Nullable abstract public String content();

    abstract public boolean locked();

    @Nullable abstract public ContentChild icon();

    @Nullable abstract public AnnalsInfo annalsInfo();

    abstract public List<ContentChild> mediaList();

    abstract public List<ContentChild> childList();

    @Nullable
    abstract public List<ContentChild> linkedParentsList();


    /**
     * content, icon, annalsInfo and linkedParentsList may be null. AutoValue rejects null for the
     * other object properties, such as mediaList and childList, with NullPointerException.
     */
    public static Category create(String id, String title, ContentType contentType, String content, boolean locked, ContentChild icon, AnnalsInfo annalsInfo, List<ContentChild> mediaList, List<ContentChild> childList, List<ContentChild> linkedParentsList) {
        return new AutoValue_Category(id, title, contentType, content, locked, icon, annalsInfo, mediaList, childList, linkedParentsList);
    }

}
