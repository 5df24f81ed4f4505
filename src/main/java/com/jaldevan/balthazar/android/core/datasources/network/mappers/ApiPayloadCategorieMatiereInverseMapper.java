/*
 * Encodes an AnnalsInfo model as the ApiPayloadCategorieMatiere that ApiCategoryInverseMapper
 * serialises into a category payload; a null model returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPayloadCategorieMatiere;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;

public class ApiPayloadCategorieMatiereInverseMapper implements Mapper<AnnalsInfo, ApiPayloadCategorieMatiere> {
    @Override
    public ApiPayloadCategorieMatiere map(AnnalsInfo model) {

        ApiPayloadCategorieMatiere apiPayloadCigCat = null;
        if(model != null) {
            apiPayloadCigCat = new ApiPayloadCategorieMatiere();
            // Model and API names differ: coefficient goes to ponderation and duration goes to
            // timer, the pairing that ApiPayloadCategorieMatiereMapper reverses.
            apiPayloadCigCat.ponderation = model.coefficient();
            apiPayloadCigCat.timer = model.duration();
        }

        return apiPayloadCigCat;
    }
}
