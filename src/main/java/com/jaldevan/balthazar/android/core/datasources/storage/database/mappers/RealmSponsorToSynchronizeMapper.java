/*
 * Rebuilds a pending sponsor synchronization from its stored record by parsing the JSON body as a
 * list of strings with Gson; null in gives null out.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmSponsorToSynchronize;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorToSynchronize;

import java.lang.reflect.Type;
import java.util.List;

public class RealmSponsorToSynchronizeMapper implements Mapper<RealmSponsorToSynchronize, SponsorToSynchronize>
{

    @Nullable
    @Override
    public SponsorToSynchronize map(@Nullable RealmSponsorToSynchronize model) {
        SponsorToSynchronize sponsorToSynchronize = null;
        if (model == null) return null;
        else{
            final Gson gson = new Gson();
            // The TypeToken subclass keeps List<String> so Gson yields string elements. For
            // example, a body of ["a","b"] gives a list of two ids, and a null body passes a null
            // list to create.
            Type listType = new TypeToken<List<String>>() {}.getType();
            List<String> indexes;
            indexes = gson.fromJson(model.getBody(), listType);
            sponsorToSynchronize = SponsorToSynchronize.create(indexes);
        }
        return sponsorToSynchronize;
    }
}
