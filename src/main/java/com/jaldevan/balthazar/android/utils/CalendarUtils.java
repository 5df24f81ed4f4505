/*
 * Date helpers. One builds the next occurrence of a weekday at a given hour and minute from the
 * device clock. The rest compare Joda-Time dates with the current local date, by day or by ISO
 * week. Each comparison converts to LocalDate first, so the time of day is ignored.
 */
package com.jaldevan.balthazar.android.utils;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * targetDayOfWeek uses the Calendar constants, SUNDAY 1 to SATURDAY 7; any other value keeps
     * the loop from ending. Only the hour and minute of targetTime are read. Seconds become 0,
     * while milliseconds keep the current clock value. Example: on Wednesday at 10:30 with a
     * target of Wednesday 09:00, today's slot has passed, so the result is next Wednesday at
     * 09:00; with a target of Friday it is this Friday at 09:00.
     */
    public static Calendar getNextDateForDayOfWeek(int targetDayOfWeek, Calendar targetTime) {

        Calendar cal = Calendar.getInstance();

        int targetHour = targetTime.get(Calendar.HOUR_OF_DAY);
        int targetMinutes = targetTime.get(Calendar.MINUTE);

        if (cal.get(Calendar.DAY_OF_WEEK) == targetDayOfWeek) {

            // Compares now with today's date at targetTime's hour and minute.
            Calendar todayAtTarget = (Calendar) cal.clone();
            todayAtTarget.set(Calendar.HOUR_OF_DAY, targetHour);
            todayAtTarget.set(Calendar.MINUTE, targetMinutes);
            todayAtTarget.set(Calendar.SECOND, 0);
            // Any moment past hh:mm:00 today, even within the same minute, pushes the result a
            // week ahead.
            if (cal.after(todayAtTarget)) {
                cal.add(Calendar.DATE, 7);
            }

            cal.set(Calendar.HOUR_OF_DAY, targetHour);
            cal.set(Calendar.MINUTE, targetMinutes);
            cal.set(Calendar.SECOND, 0);

        } else {

            // Moves forward at most six days.
            while (cal.get(Calendar.DAY_OF_WEEK) != targetDayOfWeek) {
                cal.add(Calendar.DATE, 1);
            }

            cal.set(Calendar.HOUR_OF_DAY, targetHour);
            cal.set(Calendar.MINUTE, targetMinutes);
            cal.set(Calendar.SECOND, 0);
        }

        return cal;
    }


    /**
     * Compares the calendar dates of the two values, ignoring the time of day.
     */
    public static boolean isSameDay(DateTime time1, DateTime time2) {
        LocalDate d1 = new LocalDate(time1);
        LocalDate d2 = new LocalDate(time2);

        return d1.compareTo(d2) == 0;
    }

    public static boolean isToday(DateTime time) {
        return LocalDate.now().compareTo(new LocalDate(time)) == 0;
    }

    public static boolean isTomorrow(DateTime time) {
        return LocalDate.now().plusDays(1).compareTo(new LocalDate(time)) == 0;
    }

    public static boolean isYesterday(DateTime time) {
        return LocalDate.now().minusDays(1).compareTo(new LocalDate(time)) == 0;
    }

    /**
     * ISO weeks start on Monday. The weekyear and era checks keep the same week number in
     * different years apart, and a late-December day may belong to week 1 of the next weekyear.
     */
    public static boolean isSameWeek(DateTime time) {
        LocalDate date = new LocalDate(time);
        return LocalDate.now().getWeekOfWeekyear() == date.getWeekOfWeekyear()
                && LocalDate.now().getWeekyear() == date.getWeekyear()
                && LocalDate.now().getEra() == date.getEra();
    }

    /**
     * True for dates from Monday through Sunday of last ISO week, both ends included.
     */
    public static boolean isPreviousWeek(DateTime time) {
        LocalDate date = new LocalDate(time);
        LocalDate mondayOfPreviousWeek = LocalDate.now().minusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY);
        LocalDate sundayOfPreviousWeek = LocalDate.now().minusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY);
        return mondayOfPreviousWeek.compareTo(date) <= 0 && date.compareTo(sundayOfPreviousWeek) <= 0;
    }
}
