/*
 * Rebuilds a pending form submission from its stored record by parsing the JSON body back into a
 * string-keyed map with Gson. The record's creation time is not carried over into the result.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFormToSynchronize;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;

import java.lang.reflect.Type;
import java.util.Map;

public class RealmFormToSynchronizeMapper implements Mapper<RealmFormToSynchronize, FormToSynchronize> {


    @Nullable
    @Override
    public FormToSynchronize map(@Nullable RealmFormToSynchronize model) {
        FormToSynchronize formToSynchronize = null;
        if (model == null) return null;
        else{
            final Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type for
            // Gson. Gson reads JSON numbers in Object slots as Double, so a stored 3 comes back as
            // 3.0. A null body gives null values.
            Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> formValues = gson.fromJson(model.getFormBody(), mapType);
            formToSynchronize = FormToSynchronize.create(model.getFormId(),model.getFormType(),formValues);
        }
        return formToSynchronize;
    }
}
