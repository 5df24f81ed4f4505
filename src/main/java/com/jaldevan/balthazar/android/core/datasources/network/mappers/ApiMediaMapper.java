/*
 * Converts an ApiMedia entity into a Media model, turning the type string into a MediaType through
 * fromApiValue.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.content.media.MediaType;

public class ApiMediaMapper implements Mapper<ApiMedia, Media> {

    @Override
    @SuppressWarnings("ConstantConditions")
    public Media map(ApiMedia model) {

        Media media = null;
        if(model != null) {
            // forceSync is a nullable Boolean on the entity, so a missing value becomes false
            // instead of failing on unboxing.
            boolean isForceSync = (model.forceSync == null ? false : model.forceSync);
            media = Media.create(model.id, MediaType.fromApiValue(model.type), model.url, model.urlCompressed, model.mime,
                    isForceSync);
        }

        return media;
    }
}
