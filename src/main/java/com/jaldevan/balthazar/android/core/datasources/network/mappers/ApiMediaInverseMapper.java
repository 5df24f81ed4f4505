/*
 * Converts a Media model back into an ApiMedia entity, the inverse of ApiMediaMapper; a null model
 * returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.media.Media;

public class ApiMediaInverseMapper implements Mapper<Media, ApiMedia> {
    @Override
    public ApiMedia map(Media model) {

        ApiMedia apiMedia = null;
        if(model != null) {
            apiMedia = new ApiMedia();
            apiMedia.id = model.id();
            // The media type is written as its API string through getApiValue, the form that
            // MediaType.fromApiValue reads back.
            apiMedia.type = model.typeName().getApiValue();
            apiMedia.url = model.url();
            apiMedia.urlCompressed = model.urlCompressed();
            apiMedia.mime = model.mimeType();
            apiMedia.forceSync = model.forceSync();
        }

        return apiMedia;
    }
}
