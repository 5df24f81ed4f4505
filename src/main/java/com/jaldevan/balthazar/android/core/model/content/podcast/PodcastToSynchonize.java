/*
 * Abstract value built through create, which passes id, contentType and contextId in that order to
 * the concrete class. Only id may be null; the other two throw on null.
 */
package com.jaldevan.balthazar.android.core.model.content.podcast;

import android.support.annotation.Nullable;

public abstract class PodcastToSynchonize {

    public static PodcastToSynchonize create(String id, String contentType, String contextId) {
        return new AutoValue_PodcastToSynchonize(id, contentType, contextId);
    }

    @Nullable
    public abstract String id();

    public abstract String contentType();

    public abstract String contextId();

}
