/*
 * Turns a Domain model into an ApiDomain entity by copying its id and name; a null model gives
 * null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors;

import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;

public class ApiDomainInverseMapper implements Mapper<Domain, ApiDomain> {

    @Override
    public ApiDomain map(Domain model) {
        ApiDomain apiModel = null;
        if (model != null) {
            apiModel = new ApiDomain();

            // Unlike ApiDomainMapper, there is no id check here, so an empty id is copied as it
            // is.
            apiModel.id = model.id();
            apiModel.name = model.name();
        }
        return apiModel;
    }
}
