/*
 * Copies the five fields of a domain Address (street, zip code, city, country name and country
 * code) into a new ApiAddress, and returns null for a null input. ApiEventMapperInverse uses it
 * for an event's address.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.events;

import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiAddress;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.events.Address;

public class ApiAddressInverseMapper implements Mapper<Address, ApiAddress> {

    @Override
    public ApiAddress map(Address model) {
        ApiAddress result;
        if (model == null) {
            result = null;
        } else {
            result = new ApiAddress();

            result.streetAddress = model.streetAddress();
            result.zipCode = model.zipCode();
            result.cityName = model.cityName();
            result.countryName = model.countryName();
            result.countryCode = model.countryCode();
        }
        return result;
    }
}
