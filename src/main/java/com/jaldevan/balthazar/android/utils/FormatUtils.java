/*
 * Formats durations, grades, times and event dates for display. Date and number formats use the
 * application locale from BaseApplication, while the duration strings go through String.format
 * with the default locale. Fractions from integer division are truncated, not rounded.
 */
package com.jaldevan.balthazar.android.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;

public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Drops the remaining seconds: 125 seconds with " min" gives "2 min". A null duration throws
     * when it is unboxed.
     */
    public static String getMinutesDurationString(Integer durationInSec, String minuteSeparator) {
        final int nbSecondsInMinute = 60;
        int durationInMn = durationInSec / nbSecondsInMinute;
        return String.valueOf(durationInMn) + minuteSeparator;
    }

    /**
     * 3725 seconds gives 62 minutes, so 1 hour and 2 minutes, which formats with "h" as "1h02".
     * Hours are not padded and may exceed 23. The separator becomes part of the format pattern, so
     * a '%' in it is read as a format specifier.
     */
    public static String getHoursAndMinutesDurationString(Integer durationInSec, String durationSeparator) {
        final int nbSecondsInMinute = 60;
        final int nbMinutesInHour = 60;
        int durationInMn = durationInSec / nbSecondsInMinute;
        int minutes = durationInMn % nbMinutesInHour;
        int hours = durationInMn / nbMinutesInHour;
        return String.format("%d" + durationSeparator + "%02d", hours, minutes);
    }

    /**
     * 3725 seconds with ":" separators gives "1:02:05". Here the separators are passed as
     * arguments rather than built into the pattern.
     */
    public static String getHoursMinutesAndSecondsDurationString(int durationInSec, String hourSeparator,
                                                                 String minuteSeparator) {
        final int nbSecondsInMinute = 60;
        final int nbMinutesInHour = 60;
        int seconds = durationInSec % nbSecondsInMinute;
        int durationInMn = durationInSec / nbSecondsInMinute;
        int minutes = durationInMn % nbMinutesInHour;
        int hours = durationInMn / nbMinutesInHour;
        return String.format("%d%s%02d%s%02d", hours, hourSeparator, minutes, minuteSeparator, seconds);
    }

    /**
     * A ratio below one half is red and anything else is green: 9 of 20 (0.45) is red and 10 of 20
     * (0.5) is green. A missing grade is grey.
     */
    @ColorInt
    public static int getGradeColor(Context context, Float grade, int maxGrade) {
        int result;

        if (grade == null) {
            result = ContextCompat.getColor(context, R.color.colorGrey);
        } else if (grade / maxGrade < 0.5f) {
            result = ContextCompat.getColor(context, R.color.colorRed);
        } else {
            result = ContextCompat.getColor(context, R.color.colorGreen);
        }

        return result;
    }

    /**
     * An incomplete or missing grade and a missing maximum each show as "-", and both are placed
     * into a localized string resource.
     */
    public static String formatGrade(Context context, boolean isGradeComplete, Float grade, Float maxGrade) {

        String gradeString;
        if (grade == null || !isGradeComplete) {
            gradeString = "-";
        } else {
            gradeString = formatGrade(grade);
        }

        String maxGradeString;
        if (maxGrade == null) {
            maxGradeString = "-";
        } else {
            maxGradeString = formatGrade(maxGrade);
        }

        return context.getString(R.string.training_annals_annalsContentScreen_correction_grade_text, gradeString, maxGradeString);
    }

    /**
     * Shows at most one fraction digit, and none for a whole number: 15.0 gives "15", and 12.5
     * gives "12.5" or "12,5" depending on the locale's decimal separator.
     */
    public static String formatGrade(float grade) {
        NumberFormat formatter = NumberFormat.getInstance(BaseApplication.getApplicationLocale());
        formatter.setMaximumFractionDigits(1);
        return formatter.format(grade);
    }


    /**
     * Uses the short time style of the application locale.
     */
    public static String formatTime(Date date) {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, BaseApplication.getApplicationLocale());
        return format.format(date);
    }

    /**
     * Renders the day number and the full month name, for example "3 March" in English.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("d MMMM", BaseApplication.getApplicationLocale());
        return format.format(date);
    }

    public static String formatMonthDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", BaseApplication.getApplicationLocale());
        return format.format(date);
    }

    /**
     * Picks one of three layouts. With no end date it shows the start day and time. If start and
     * end fall on the same calendar day, it shows the day once with both times. Otherwise it shows
     * only the two days, without times. Same-day is judged through Joda LocalDate in the default
     * time zone.
     */
    public static String formatEventDate(Context context, Date dateStart, Date dateEnd) {
        String dateString;
        if (dateEnd == null) {
            dateString = context.getString(R.string.eventDetail_oneDayWithStartDate_text, formatDate(dateStart),
                    formatTime(dateStart));
        } else {
            LocalDate localDateStart = new LocalDate(dateStart);
            LocalDate localDateEnd = new LocalDate(dateEnd);
            if (localDateStart.isEqual(localDateEnd)) {
                dateString = context.getString(R.string.eventDetail_oneDayWithStartAndEndDate_text, formatDate(dateStart),
                        formatTime(dateStart), formatTime(dateEnd));
            } else {
                dateString = context.getString(R.string.eventDetail_severalDaysWithStartAndEndDate_text, formatDate(dateStart),
                        formatDate(dateEnd));
            }
        }
        return dateString;
    }
}
