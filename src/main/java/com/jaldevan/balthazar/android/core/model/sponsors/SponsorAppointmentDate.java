/*
 * Pairs a chosen calendar day with a slot of that day, and turns a list of such pairs into a JSON
 * array string. The slot enum carries the wire text for each slot, and fromApiValue maps that text
 * back to a constant.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import com.jaldevan.balthazar.android.core.utils.DateFormatter;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorAppointmentDate {

    private Calendar selectedDate;

    private AppointmentSlot slot;

    public SponsorAppointmentDate(Calendar selectedDate, AppointmentSlot slot) {
        this.selectedDate = selectedDate;
        this.slot = slot;
    }

    /**
     * Each entry becomes an object with "day" set to the formatted date and "slot" set to the
     * slot's apiValue, kept in list order. If a put throws JSONException, that entry is left out
     * and the rest are still added. An empty list gives "[]", and one PM entry gives a slot of
     * "afternoon".
     */
    public static String getAppointmentsAsJSONString(List<SponsorAppointmentDate> appointmentDateList) {
        JSONArray appointments = new JSONArray();
        for (SponsorAppointmentDate date : appointmentDateList) {
            JSONObject appointment = new JSONObject();
            try {
                appointment.put("day", DateFormatter.formatDate(date.getSelectedDate().getTime()));
                appointment.put("slot", date.getSlot().apiValue);
                appointments.put(appointment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appointments.toString();
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public AppointmentSlot getSlot() {
        return slot;
    }

    public enum AppointmentSlot {
        AM("morning"),
        PM("afternoon"),
        DAY("day"),
        SLOT("slot");

        public final String apiValue;

        AppointmentSlot(String apiValue) {
            this.apiValue = apiValue;
        }

        /**
         * Matching is exact and case-sensitive, checking the constants in declaration order.
         * "afternoon" gives PM, while "Afternoon", unknown text, or text that TextUtils.isEmpty
         * rejects all give null.
         */
        public static AppointmentSlot fromApiValue(String apiValue) {
            if (!TextUtils.isEmpty(apiValue)) {
                AppointmentSlot[] types = AppointmentSlot.values();
                for (int i = 0; i < types.length; i++) {
                    AppointmentSlot type = types[i];
                    if (apiValue.equals(type.apiValue)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
}
