/*
 * Builds a new stored favorite record from a domain Favorite, the reverse of RealmFavoriteMapper;
 * a null favorite yields null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFavorite;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;

public class RealmFavoriteMapperInverse implements Mapper<Favorite, RealmFavorite> {

    @Nullable
    @Override
    public RealmFavorite map(@Nullable Favorite model) {
        RealmFavorite realmFavorite;
        if (model == null) {
            realmFavorite = null;
        } else {
            // Only id, content type and context id are copied, so any other field of the record
            // keeps its default value.
            realmFavorite = new RealmFavorite();
            realmFavorite.setId(model.id());
            realmFavorite.setContentType(model.contentType());
            realmFavorite.setContextId(model.contextId());
        }
        return realmFavorite;
    }

}
