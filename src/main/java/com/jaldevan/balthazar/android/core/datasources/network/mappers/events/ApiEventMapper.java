/*
 * Builds a domain Event from a network ApiEvent, and returns null for a null input. The start and
 * end dates arrive as ISO 8601 strings and are parsed into Dates. The nested address goes through
 * ApiAddressMapper, and medias go through a ListMapper of ApiChildMapper. All the pieces are then
 * passed to Event.create together with the form and external link fields.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.events;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiEvent;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.events.Address;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;

import java.util.Date;
import java.util.List;

public class ApiEventMapper implements Mapper<ApiEvent, Event> {

    @Override
    public Event map(ApiEvent model) {
        Event event;
        if (model == null) {
            event = null;
        } else {
            Date dateStart = ISO8601DateFormatter.parseISOString(model.dateStart);
            Date dateEnd = ISO8601DateFormatter.parseISOString(model.dateEnd);
            ApiAddressMapper addressMapper = new ApiAddressMapper();
            // A null address in the response stays null, because ApiAddressMapper returns null for
            // a null input.
            Address address = addressMapper.map(model.address);

            ListMapper<ApiChild,ContentChild> childListMapper = new ListMapper<>(new ApiChildMapper());
            List<ContentChild> medias = childListMapper.map(model.medias);

            event = Event.create(model.id, model.title, model.content, dateStart, dateEnd, address,
                    model.form, model.externalLink, medias);
        }
        return event;
    }
}
