/*
 * Abstract record of a favorite queued for sync; create passes id, contentType and contextId in
 * that order, and only id may be null.
 */
package com.jaldevan.balthazar.android.core.model.content.favorite;

import android.support.annotation.Nullable;

public abstract class FavoriteToSynchronize {

    public static FavoriteToSynchronize create(String id,
                                               String contentType,
                                               String contextId) {
        return new AutoValue_FavoriteToSynchronize(id, contentType, contextId);
    }

    @Nullable
    public abstract String id();

    public abstract String contentType();

    public abstract String contextId();
}
