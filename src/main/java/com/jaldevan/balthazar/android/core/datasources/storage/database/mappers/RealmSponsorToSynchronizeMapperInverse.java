/*
 * Stores a pending sponsor synchronization by serializing its ids to one JSON array string with
 * Gson. This is the format RealmSponsorToSynchronizeMapper parses back. Null in gives null out.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmSponsorToSynchronize;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorToSynchronize;

public class RealmSponsorToSynchronizeMapperInverse implements Mapper<SponsorToSynchronize, RealmSponsorToSynchronize>
{

    @Nullable
    @Override
    public RealmSponsorToSynchronize map(@Nullable SponsorToSynchronize model) {

        RealmSponsorToSynchronize realmItem = null;
        if(model == null) return null;
        final Gson gson = new Gson();
        realmItem = new RealmSponsorToSynchronize();
        // For string ids a and b the stored body is ["a","b"]; no other field of the record is
        // set.
        realmItem.setBody(gson.toJson(model.ids()));
        return realmItem;
    }
}
