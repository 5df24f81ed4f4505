/*
 * Formats a Date as a day string or a day-and-hour string through Joda-Time patterns in the
 * default time zone, and parses day strings back to Date, returning null on failure.
 */
package com.jaldevan.balthazar.android.core.utils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

public class DateFormatter {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_FORMAT_WITH_HOUR_ONLY = "yyyy-MM-dd-HH";


    private DateFormatter() {}

    public static String formatNow() {
        return formatDate(new Date());
    }

    public static String formatDate(Date dateToFormat) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern(DATE_FORMAT);
        DateTime dateTime = new DateTime(dateToFormat);
        return fmt.print(dateTime);
    }

    /**
     * HH gives a 24-hour value, so the result ends in hour 00 to 23.
     */
    public static String formatDateWithHour(Date dateToFormat) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern(DATE_FORMAT_WITH_HOUR_ONLY);
        DateTime dateTime = new DateTime(dateToFormat);

        return fmt.print(dateTime);
    }

    /**
     * Accepts only the day pattern. Any exception from parsing, such as text that does not match,
     * is logged at debug level and the method returns null.
     */
    public static Date parseISOString(String dateToParse) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern(DATE_FORMAT);
        try {
            DateTime dateTime = fmt.parseDateTime(dateToParse);
            if (dateTime != null) {
                return dateTime.toDate();
            }
        } catch (Exception e) {
            Timber.d(e, "Impossible to parse date %s", dateToParse);
        }

        return null;
    }
}
