/*
 * Builds an ApiPayloadCorrection from an AnnalsCorrectionInfo model by copying only the model's
 * maxGrade into the entity's grade field; a null model returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPayloadCorrection;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.AnnalsCorrectionInfo;

public class ApiPayloadCorrectionInverseMapper implements Mapper<AnnalsCorrectionInfo, ApiPayloadCorrection> {

    @Override
    public ApiPayloadCorrection map(AnnalsCorrectionInfo model) {

        ApiPayloadCorrection apiAnnalsCorrectionInfo = null;
        if(model != null) {
            apiAnnalsCorrectionInfo = new ApiPayloadCorrection();
            apiAnnalsCorrectionInfo.grade = model.maxGrade();
        }

        return apiAnnalsCorrectionInfo;
    }
}
