/*
 * Turns an ApiSponsorId entity into a SponsorId model in one step, passing id and name to
 * SponsorId.create unchecked; only a null entity yields null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors;

import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsorId;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;

public class ApiSponsorIdMapper implements Mapper<ApiSponsorId, SponsorId> {

    @Override
    public SponsorId map(ApiSponsorId model) {
        return model == null ? null : SponsorId.create(model.id, model.name);
    }
}
