/*
 * Holds one sponsor appointment as the API sends it, a day string and a slot string, and turns
 * lists of them into SponsorAppointmentDate models.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@JsonObject
public class ApiSponsorFormAppointment {

    @JsonField(name = "day")
    public String day;

    @JsonField(name = "slot")
    public String slot;

    /**
     * Keeps input order and size: each entry's day is parsed as an ISO string into a default-zone
     * Calendar, and its slot is mapped by AppointmentSlot.fromApiValue. An empty list gives an
     * empty list, and a null list throws NullPointerException.
     */
    public static List<SponsorAppointmentDate> map(List<ApiSponsorFormAppointment> apiSponsorFormAppointments) {
        List<SponsorAppointmentDate> sponsorAppointmentDates = new ArrayList<>();

        for (ApiSponsorFormAppointment apiModel : apiSponsorFormAppointments) {
            Date date = DateFormatter.parseISOString(apiModel.day);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            SponsorAppointmentDate appointmentDate = new SponsorAppointmentDate(cal,
                    SponsorAppointmentDate.AppointmentSlot.fromApiValue(apiModel.slot));
            sponsorAppointmentDates.add(appointmentDate);
        }
        return sponsorAppointmentDates;
    }
}
