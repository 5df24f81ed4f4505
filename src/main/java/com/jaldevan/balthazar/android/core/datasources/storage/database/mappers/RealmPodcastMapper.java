/*
 * Converts a stored podcast record into the domain Podcast, with null passing through as null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmPodcast;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;

public class RealmPodcastMapper  implements Mapper<RealmPodcast, Podcast> {
    @Nullable
    @Override
    public Podcast map(@Nullable RealmPodcast model) {
        // The record's content id becomes the podcast id; the argument order is id, context id,
        // content type.
        return model == null
                ? null
                : Podcast.create(model.getContentId(), model.getContextId(),model.getContentType());
    }

}
