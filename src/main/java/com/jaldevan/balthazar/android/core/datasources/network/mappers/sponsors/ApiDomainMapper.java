/*
 * Turns an ApiDomain entity from the network into a Domain model, returning null for a null entity
 * or for one whose id TextUtils reports as empty.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors;

import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public class ApiDomainMapper implements Mapper<ApiDomain, Domain> {

    @Override
    public Domain map(ApiDomain model) {
        // Domains without an id are dropped
        if (model != null && !TextUtils.isEmpty(model.id)) {
            // The name is passed on unchecked and may be null.
            return Domain.create(model.id, model.name);
        }
        return null;
    }
}
