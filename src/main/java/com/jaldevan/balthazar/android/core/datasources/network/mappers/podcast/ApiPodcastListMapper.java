/*
 * Converts a list of network ApiPodcast entities into domain Podcasts, keeping only the id,
 * context id and content type of each. A null or empty input yields a new empty list.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.podcast;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;

import java.util.ArrayList;
import java.util.List;

public class ApiPodcastListMapper implements Mapper<List<ApiPodcast>, List<Podcast>> {

    @Override
    public List<Podcast> map(final List<ApiPodcast> models) {
        List<Podcast> result = new ArrayList<>();

        if(models != null && !models.isEmpty()) {
            for(ApiPodcast model : models) {
                // A null element is not guarded against here, so reading its fields throws a
                // NullPointerException.
                result.add(Podcast.create(model.id,model.contextId,model.contentType));
            }
        }

        return result;
    }

}
