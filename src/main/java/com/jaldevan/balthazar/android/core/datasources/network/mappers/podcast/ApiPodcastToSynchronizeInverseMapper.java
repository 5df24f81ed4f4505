/*
 * Turns a domain PodcastToSynchonize into a network ApiPodcast that carries only its id, content
 * type and context id. A null model maps to null, and all other ApiPodcast fields keep their
 * defaults.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.podcast;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.podcast.PodcastToSynchonize;

public class ApiPodcastToSynchronizeInverseMapper implements Mapper<PodcastToSynchonize, ApiPodcast> {

    @Override
    public ApiPodcast map(final PodcastToSynchonize model) {
        ApiPodcast result;
        if (model == null) {
            result = null;
        } else {
            result = new ApiPodcast();
            result.id = model.id();
            result.contentType = model.contentType();
            result.contextId = model.contextId();

        }

        return result;
    }
}
