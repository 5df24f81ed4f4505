/*
 * Prepares a form submission for storage as a pending synchronization record. The id and type are
 * copied, the form values are serialized to one JSON string with Gson, and the record is stamped
 * with the current time. A null form gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFormToSynchronize;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;

import java.util.Date;

public class RealmFormToSynchronizeInverseMapper implements Mapper<FormToSynchronize, RealmFormToSynchronize> {

    @Nullable
    @Override
    public RealmFormToSynchronize map(@Nullable FormToSynchronize model) {

        RealmFormToSynchronize realmFormToSynchronize = null;
        if(model == null) return null;
        realmFormToSynchronize = new RealmFormToSynchronize();
        // The timestamp is the moment of mapping, not a value from the form, so mapping the same
        // form twice yields two different creation times.
        realmFormToSynchronize.setCreatedAt(new Date());
        realmFormToSynchronize.setFormId(model.formId());
        realmFormToSynchronize.setFormType(model.formType());
        Gson gson = new Gson();
        // The values are kept as one JSON text that RealmFormToSynchronizeMapper parses back into
        // a map.
        realmFormToSynchronize.setFormBody(gson.toJson(model.formValues()));

        return realmFormToSynchronize;
    }
}
