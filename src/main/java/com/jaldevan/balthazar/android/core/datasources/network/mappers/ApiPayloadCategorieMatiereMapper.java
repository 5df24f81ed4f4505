/*
 * Converts a decoded category payload into AnnalsInfo, passing ponderation as the first factory
 * argument and timer as the second. ApiCategoryMapper calls it after parsing the payload with
 * Gson, and a null payload returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPayloadCategorieMatiere;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;

public class ApiPayloadCategorieMatiereMapper implements Mapper<ApiPayloadCategorieMatiere, AnnalsInfo> {

    @Override
    public AnnalsInfo map(ApiPayloadCategorieMatiere model) {

        AnnalsInfo annalsInfo = null;
        if(model != null) {
            annalsInfo = AnnalsInfo.create(model.ponderation, model.timer);
        }

        return annalsInfo;
    }
}
