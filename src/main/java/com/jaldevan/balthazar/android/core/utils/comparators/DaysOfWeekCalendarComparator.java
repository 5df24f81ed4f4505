/*
 * Orders Calendar values by weekday alone, with Monday first and Sunday last, and puts null
 * calendars after all others. Dates in different weeks that fall on the same weekday compare
 * equal.
 */
package com.jaldevan.balthazar.android.core.utils.comparators;

import java.util.Calendar;
import java.util.Comparator;

public class DaysOfWeekCalendarComparator implements Comparator<Calendar> {

    @Override
    public int compare(Calendar firstDate, Calendar secondDate) {
        if (secondDate == null && firstDate == null) {
            return 0;
        } else if (firstDate == null) {
            return 1;
        } else if (secondDate == null) {
            return -1;
        }

        int firstDayOfWeek = firstDate.get(Calendar.DAY_OF_WEEK);
        int secondDayOfWeek = secondDate.get(Calendar.DAY_OF_WEEK);

        // Calendar.SUNDAY is 1 and Saturday is 7, so mapping Sunday to 8 moves it after Saturday:
        // Sunday against Saturday compares 8 with 7 and returns 1.
        if (Calendar.SUNDAY == firstDayOfWeek) {
            //Shifting Sunday after Saturday
            firstDayOfWeek = 8;
        }

        if (Calendar.SUNDAY == secondDayOfWeek) {
            //Shifting Sunday after Saturday
            secondDayOfWeek = 8;
        }

        if (firstDayOfWeek < secondDayOfWeek) {
            return -1;
        }
        return firstDayOfWeek == secondDayOfWeek ? 0 : 1;
    }
}
