/*
 * Converts between java.util.Date and ISO 8601 date-time strings using Joda-Time's full dateTime
 * format, with milliseconds and a zone offset.
 */
package com.jaldevan.balthazar.android.core.utils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import timber.log.Timber;

public class ISO8601DateFormatter {

    private ISO8601DateFormatter() {
        // Hide constructor
    }

    public static String formatNow() {
        Date now = new Date();

        return formatDate(now);
    }

    public static String formatDate(Date dateToFormat) {
        // new DateTime(Date) uses the default time zone, so the printed offset follows the device
        // setting.
        DateTimeFormatter fmt = ISODateTimeFormat.dateTime();
        DateTime dateTime = new DateTime(dateToFormat);

        return fmt.print(dateTime);
    }

    /**
     * Returns null instead of throwing when the text cannot be parsed, logging the failure at
     * debug level.
     */
    public static Date parseISOString(String dateToParse) {
        DateTimeFormatter fmt = ISODateTimeFormat.dateTime();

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
