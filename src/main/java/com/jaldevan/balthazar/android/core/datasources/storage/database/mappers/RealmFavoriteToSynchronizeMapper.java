/*
 * Turns a stored favorite awaiting synchronization into the domain FavoriteToSynchronize,
 * returning null for a null record.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFavoriteToSynchronize;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.favorite.FavoriteToSynchronize;

public class RealmFavoriteToSynchronizeMapper  implements Mapper<RealmFavoriteToSynchronize, FavoriteToSynchronize> {
    @Nullable
    @Override
    public FavoriteToSynchronize map(@Nullable RealmFavoriteToSynchronize model) {
        // Content type comes before context id here, unlike Favorite.create in
        // RealmFavoriteMapper; swapping them would silently mix up the two values.
        return model == null
                ? null
                : FavoriteToSynchronize.create(model.getId(), model.getContentType(),model.getContextId());
    }
}
