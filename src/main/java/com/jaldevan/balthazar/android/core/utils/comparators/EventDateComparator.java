/*
 * Orders events with logos by the start date of their event, earliest first, and places events
 * with a null start date after all dated ones. Two undated events compare equal.
 */
package com.jaldevan.balthazar.android.core.utils.comparators;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;

import java.util.Comparator;

public class EventDateComparator implements Comparator<EventWithLogo> {

    @Override
    public int compare(EventWithLogo firstEventWithLogo, EventWithLogo secondEventWithLogo) {
        if (secondEventWithLogo.event().dateStart() == null && firstEventWithLogo.event().dateStart() == null) {
            return 0;
        } else if (firstEventWithLogo.event().dateStart() == null) {
            return 1;
        } else if (secondEventWithLogo.event().dateStart() == null) {
            return -1;
        }
        return firstEventWithLogo.event().dateStart().compareTo(secondEventWithLogo.event().dateStart());
    }
}
