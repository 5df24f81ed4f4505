/*
 * Abstract Content for a podcast. create passes id, contextId and contentType in that order to the
 * concrete value class, where only id may be null.
 */
package com.jaldevan.balthazar.android.core.model.content.podcast;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Content;

public abstract class Podcast implements Content {

    public static Podcast create(@Nullable String id, String contextId, String contentType) {
        return new AutoValue_Podcast(id, contextId, contentType);
    }

    @Nullable
    @Override
    public abstract String id();

    public abstract String contextId();

    public abstract String contentType();

}
