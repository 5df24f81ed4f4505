/*
 * Creates a stored podcast record from a domain Podcast, the reverse of RealmPodcastMapper; a null
 * podcast returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmPodcast;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;

public class RealmPodcastMapperInverse implements Mapper<Podcast, RealmPodcast> {

    @Nullable
    @Override
    public RealmPodcast map(@Nullable Podcast model) {
        RealmPodcast realmPodcast;
        if (model == null) {
            realmPodcast = null;
        } else {
            realmPodcast = new RealmPodcast();
            // The domain id goes into the content id field, which RealmPodcastMapper reads back as
            // the id, so the two mappers must stay paired.
            realmPodcast.setContentId(model.id());
            realmPodcast.setContentType(model.contentType());
            realmPodcast.setContextId(model.contextId());
        }
        return realmPodcast;
    }


}
