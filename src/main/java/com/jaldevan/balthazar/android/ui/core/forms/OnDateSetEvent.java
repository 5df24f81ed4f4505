package com.jaldevan.balthazar.android.ui.core.forms;

/**
 * Posted by DatePickerDialogFragment with the chosen date. The month counts from 0, as in
 * Calendar.MONTH.
 */
public class OnDateSetEvent {

    private final int year;
    private final int monthOfYear;
    private final int dayOfMonth;

    public OnDateSetEvent(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    public int year() {
        return year;
    }

    public int monthOfYear() {
        return monthOfYear;
    }

    public int dayOfMonth() {
        return dayOfMonth;
    }
}
