/*
 * Converts a list of network favorite entities into domain Favorite objects, in input order, by
 * copying each entry's id, context id and content type through Favorite.create.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.favorite;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;

import java.util.ArrayList;
import java.util.List;

public class ApiFavoriteListMapper implements Mapper<List<ApiFavorite>, List<Favorite>> {

    @Override
    public List<Favorite> map(List<ApiFavorite> models) {
        List<Favorite> result = new ArrayList<>();

        // A null or empty input gives an empty, mutable list rather than null.
        if (models != null && !models.isEmpty()) {
            for (ApiFavorite model : models) {
                result.add(Favorite.create(model.id, model.contextId, model.contentType));
            }
        }

        return result;
    }
}
