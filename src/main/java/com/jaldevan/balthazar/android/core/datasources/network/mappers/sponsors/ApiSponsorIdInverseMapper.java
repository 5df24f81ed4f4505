/*
 * Builds an ApiSponsorId entity from a SponsorId model by copying its id and name; a null model
 * gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors;

import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsorId;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;

public class ApiSponsorIdInverseMapper implements Mapper<SponsorId, ApiSponsorId> {

    @Override
    public ApiSponsorId map(SponsorId model) {
        ApiSponsorId apiSponsorId = null;
        if (model != null) {
            apiSponsorId = new ApiSponsorId();
            // Fields are copied unchecked, so a null id or name in the model stays null in the
            // entity.
            apiSponsorId.id = model.id();
            apiSponsorId.name = model.name();
        }
        return apiSponsorId;
    }
}
