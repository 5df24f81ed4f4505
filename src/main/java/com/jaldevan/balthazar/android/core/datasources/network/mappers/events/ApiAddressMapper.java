/*
 * Builds a domain Address from a network ApiAddress by passing its five fields to Address.create,
 * and returns null for a null input. ApiEventMapper uses it for an event's address.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.events;

import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiAddress;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.events.Address;

public class ApiAddressMapper implements Mapper<ApiAddress, Address> {

    @Override
    public Address map(ApiAddress model) {
        return model == null ? null : Address.create(model.streetAddress, model.zipCode, model.cityName,
                model.countryName, model.countryCode);
    }
}
