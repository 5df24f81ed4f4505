/*
 * Converts a stored favorite record into the domain Favorite value. A null record passes straight
 * through as null, so callers can map absent rows without a check.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFavorite;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;

public class RealmFavoriteMapper  implements Mapper<RealmFavorite, Favorite> {

    @Nullable
    @Override
    public Favorite map(@Nullable RealmFavorite model) {
        // Arguments go in the order id, context id, content type; the synchronize mapper passes
        // content type before context id.
        return model == null
                ? null
                : Favorite.create(model.getId(), model.getContextId(),model.getContentType());
    }
}
