/*
 * Converts a domain Event back to the network ApiEvent entity, the reverse of ApiEventMapper, and
 * returns null for a null input. Dates are formatted as ISO 8601 strings, and the address goes
 * through ApiAddressInverseMapper. Medias go through a ListMapper of ApiChildInverseMapper. The
 * linked form id and the url are written to the form and externalLink fields.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.events;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiEvent;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;

import java.util.Date;

public class ApiEventMapperInverse implements Mapper<Event, ApiEvent> {

    @Override
    public ApiEvent map(Event model) {
        ApiEvent result;
        if (model == null) {
            result = null;
        } else {
            result = new ApiEvent();

            result.id = model.id();
            result.title = model.title();
            result.content = model.content();
            Date dateStart = model.dateStart();
            // Each date is formatted only when it is present. A null start or end date is never
            // passed to the formatter, and the matching string field keeps its default value.
            if (dateStart != null) {
                result.dateStart = ISO8601DateFormatter.formatDate(dateStart);
            }
            Date dateEnd = model.dateEnd();
            if (dateEnd != null) {
                result.dateEnd = ISO8601DateFormatter.formatDate(dateEnd);
            }
            ApiAddressInverseMapper addressMapper = new ApiAddressInverseMapper();
            // A null address yields a null entity address.
            result.address = addressMapper.map(model.address());

            result.form = model.linkedFormId();
            result.externalLink = model.url();
            ApiChildInverseMapper apiChildInverseMapper = new ApiChildInverseMapper();

            ListMapper<ContentChild,ApiChild> apichildListInverseMapper = new ListMapper<>(apiChildInverseMapper);
            result.medias = apichildListInverseMapper.map(model.mediaList());
        }
        return result;
    }
}
