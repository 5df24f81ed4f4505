/*
 * Turns a stored podcast awaiting synchronization into the domain PodcastToSynchonize, or null for
 * a null record.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmPodcastToSynchronize;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.podcast.PodcastToSynchonize;

public class RealmPodcastToSynchronizeMapper implements Mapper<RealmPodcastToSynchronize, PodcastToSynchonize> {

    @Nullable
    @Override
    public PodcastToSynchonize map(@Nullable RealmPodcastToSynchronize model) {
        // Content type precedes context id here, the reverse of the order used in
        // RealmPodcastMapper.
        return model == null
                ? null
                : PodcastToSynchonize.create(model.getContentId(), model.getContentType(),model.getContextId());

    }
}
