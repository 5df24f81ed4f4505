/*
 * Orders sponsor appointment dates by their selected date, earliest first, and puts entries whose
 * selected date is null after all dated ones. Two undated entries compare equal, so a stable sort
 * such as Collections.sort keeps their relative order.
 */
package com.jaldevan.balthazar.android.core.utils.comparators;

import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;

import java.util.Comparator;

public class AppointmentDateComparator implements Comparator<SponsorAppointmentDate> {

    @Override
    public int compare(SponsorAppointmentDate firstAppointmentDate, SponsorAppointmentDate secondAppointmentDate) {
        if (secondAppointmentDate.getSelectedDate() == null && firstAppointmentDate.getSelectedDate() == null) {
            return 0;
        } else if (firstAppointmentDate.getSelectedDate() == null) {
            return 1;
        } else if (secondAppointmentDate.getSelectedDate() == null) {
            return -1;
        }
        return firstAppointmentDate.getSelectedDate().compareTo(secondAppointmentDate.getSelectedDate());
    }
}
