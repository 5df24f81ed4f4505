/*
 * Builds the network ApiFavorite entity from a domain FavoriteToSynchronize by copying id, content
 * type and context id field by field.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.favorite;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.favorite.FavoriteToSynchronize;

public class ApiFavoriteToSynchronizeInverseMapper implements Mapper<FavoriteToSynchronize, ApiFavorite> {

    @Override
    public ApiFavorite map(FavoriteToSynchronize model) {
        ApiFavorite result;

        // A null input comes back as null, not as an empty entity, so callers must check the
        // result.
        if (model == null) {
            result = null;
        } else {
            result = new ApiFavorite();
            result.id = model.id();
            result.contentType = model.contentType();
            result.contextId = model.contextId();
        }

        return result;
    }
}
