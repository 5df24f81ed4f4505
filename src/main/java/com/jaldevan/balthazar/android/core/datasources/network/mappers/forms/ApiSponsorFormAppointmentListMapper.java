package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorFormAppointment;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Turns the network appointment list into appointment dates. A null list gives an empty, immutable
 * list, never null.
 */
public class ApiSponsorFormAppointmentListMapper implements Mapper<List<ApiSponsorFormAppointment>, List<SponsorAppointmentDate>> {

    @Override
    public List<SponsorAppointmentDate> map(List<ApiSponsorFormAppointment> entity) {
        List<SponsorAppointmentDate> result;

        if (entity == null) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<>();
            // Entries that map to null are skipped, so the result can be shorter than the input.
            // Order is kept.
            for (ApiSponsorFormAppointment entry : entity) {
                final SponsorAppointmentDate date = map(entry);
                if (date != null) {
                    result.add(date);
                }
            }
        }

        return result;
    }

    /**
     * Private single-entry overload, chosen over the list method by argument type.
     */
    private SponsorAppointmentDate map(ApiSponsorFormAppointment entity) {

        SponsorAppointmentDate date = null;

        if (entity != null) {
            final Date day = DateFormatter.parseISOString(entity.day);
            if (entity.day != null) {
                // The Calendar uses the device's default time zone and locale.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(day);
                date = new SponsorAppointmentDate(calendar, SponsorAppointmentDate.AppointmentSlot.fromApiValue(entity.slot));
            }
        }

        return date;
    }
}
