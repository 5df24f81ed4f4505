/*
 * Walks the agenda in the "Événements" section of the "Écoles" tab. The calendar header holder at
 * adapter position 0 is told which day was picked, and the list then shows that day's events. An
 * event opens its detail screen, whose more-info button posts exactly one sponsor-form lead whose
 * source id is the event's.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.partners.PartnersTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "fr-rFR-w360dp-h2000dp")
public class EventsListTest extends AppTestCase {

    /** Agenda tab of the wished domains' partners, a day of the calendar, the event detail and its registration lead. */
    @Test
    public void agendaDayEventDetailRegistration() throws Exception {
        MainActivity main = signInAndSync();
        openTab(main, "Écoles");
        clickText(main.findViewById(R.id.main_tablayout), "Événements");
        RecyclerView list = main.findViewById(R.id.events_list_events_recyclerview);
        // Dates are taken relative to the current day, ten days ahead here and five days ahead
        // below.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        ((EventsListCalendarViewHolder) list.findViewHolderForAdapterPosition(0)).onDayClick(day.getTime());
        settle();
        // the day's event is an Environnement partner's, out of alice's wished domains
        assertFalse(visibleTexts(list).contains("Salon des études agro"));
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        // a tap on the day in the calendar
        ((EventsListCalendarViewHolder) list.findViewHolderForAdapterPosition(0)).onDayClick(day.getTime());
        settle();
        clickText(list, "Journée découverte médecine");
        FragmentActivity event = followStartedActivity(main);
        settle();
        assertTrue(visibleTexts(event).contains("34000 Montpellier"));
        // Counts leads before the click so the check is for exactly one more;
        // PartnersTest.lastLead reads that newest lead.
        int leads = server.sponsorFormSubmissions().size();
        event.findViewById(R.id.events_details_more_infos_button).performClick();
        settle();
        assertEquals(leads + 1, server.sponsorFormSubmissions().size());
        assertEquals("event-4", PartnersTest.lastLead().getAsJsonObject("source").get("id").getAsString());
    }
}
