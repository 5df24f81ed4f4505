/*
 * Decides on which days the school basket form is due, keeping all its dates in shared preferences
 * instead of fields. shouldConsumeCounter is asked before a display and records the first display
 * time while the form has never been shown. consumeCounter runs after a display. It schedules the
 * next date for tomorrow while still within six days of the first display, and for six days ahead
 * otherwise. Once any six-day schedule is written, a stored flag keeps every later schedule at six
 * days, and consumeCounterAsBasketValidated switches straight to that mode.
 */
package com.jaldevan.balthazar.android.core.counter;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevan.balthazar.android.core.datasources.network.retrofit.RetrofitManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.utils.CalendarUtils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Class used to check the dates when we need to show to a user the schoolBasket Form
 */
public class SchoolBasketCounterManager {
   
    private final static String SCHOOL_BASKET_LAST_DISPLAYED_KEY = "com.jaldevan.balthazar.android.core.schoolBasket.lastDisplayed";
    private final static String SCHOOL_BASKET_NEXT_DATE_DISPLAYED = "com.jaldevan.balthazar.android.core.schoolBasket.nextDate";
    private final static String SCHOOL_BASKET_FIRST_DISPLAY = "com.jaldevan.balthazar.android.core.schoolBasket.firstDisplay";
    private final static String SCHOOL_BASKET_DISPLAY_EACH_7_DAYS = "com.jaldevan.balthazar.android.core.schoolBasket.use7DaysDisplay";

    private final SharedPreferences sharedPreferences;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SchoolBasketCounterManager instance = null;

    private SchoolBasketCounterManager(Context context) {
        sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
    }

    public static SchoolBasketCounterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new SchoolBasketCounterManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Method asking if we must display the form
     * @return boolean
     */
    public boolean shouldConsumeCounter() {
        long lastDisplayed = sharedPreferences.getLong(SCHOOL_BASKET_LAST_DISPLAYED_KEY, 0);
        // A nextDate of 0 means nothing is scheduled, and the check treats it as due. A form last
        // shown yesterday is due, while one shown earlier today is not.
        long nextDate = sharedPreferences.getLong(SCHOOL_BASKET_NEXT_DATE_DISPLAYED, 0);

        // If last displayed is 0 , it's the first display
        if (lastDisplayed <= 0) {
            // commit writes synchronously, so consumeCounter sees this key right away. Each call
            // made while lastDisplayed is 0 overwrites the first display time with the current
            // clock.
            sharedPreferences.edit().putLong(SCHOOL_BASKET_FIRST_DISPLAY, System.currentTimeMillis()).commit();
        }

        // Show at the next date || first use
        return lastDisplayed <= 0 ||  (!CalendarUtils.isSameDay(DateTime.now(), new DateTime(lastDisplayed)) && (nextDate <= 0 || DateTime.now().isAfter(new DateTime(nextDate))));
    }

    public void consumeCounter() {
        long lastDisplayed = sharedPreferences.getLong(SCHOOL_BASKET_LAST_DISPLAYED_KEY, 0);
        long nextDate = sharedPreferences.getLong(SCHOOL_BASKET_NEXT_DATE_DISPLAYED, 0);
        // Without a recorded first display, the first week starts now.
        long firstDisplay = sharedPreferences.getLong(SCHOOL_BASKET_FIRST_DISPLAY, System.currentTimeMillis());
        
        DateTime now = DateTime.now();
        // Example: a first display on day 0 at 10:00 gives day 6 at 10:00. A consume on day 3,
        // after the scheduled date, picks tomorrow, and one on day 7 picks six days later.
        DateTime endOfFirstWeek = new DateTime(firstDisplay).plusDays(6);

        // A lastDisplayed or nextDate of 0 becomes the epoch, so a first consume within the week
        // passes the first two tests.
        if (!CalendarUtils.isSameDay(now, new DateTime(lastDisplayed)) && now.isAfter(new DateTime(nextDate)) && now.isBefore(endOfFirstWeek)) {
            setNextDisplayTomorrow();
        } else {
            setNextDisplayAWeekLater();
        }

        // Once the weekly display is enabled, always schedule the next display a week later
        if (sharedPreferences.getBoolean(SCHOOL_BASKET_DISPLAY_EACH_7_DAYS, false)) {
            setNextDisplayAWeekLater();
        }

        // Set the last time that the form was displayed
        sharedPreferences.edit().putLong(SCHOOL_BASKET_LAST_DISPLAYED_KEY, System.currentTimeMillis()).commit();
    }
    
    /**
     * The result is midnight at the start of tomorrow in the default time zone, and the form is
     * due from any time after it.
     */
    private void setNextDisplayTomorrow() {
        Date nextDate = LocalDate.now().plusDays(1).toDate();
        sharedPreferences.edit().putLong(SCHOOL_BASKET_NEXT_DATE_DISPLAYED, nextDate.getTime()).commit();
    }

    private void setNextDisplayAWeekLater() {
        // Six days ahead at midnight: a consume on a Monday gives Sunday 00:00, so the form is due
        // again early on Sunday.
        Date nextDate = LocalDate.now().plusDays(6).toDate();
        sharedPreferences.edit().putLong(SCHOOL_BASKET_NEXT_DATE_DISPLAYED, nextDate.getTime()).commit();
        // From now on the form is displayed weekly
        sharedPreferences.edit().putBoolean(SCHOOL_BASKET_DISPLAY_EACH_7_DAYS, true).commit();
    }

    /**
     * Skips the daily phase by scheduling six days ahead and turning on weekly mode, without
     * updating lastDisplayed.
     */
    public void consumeCounterAsBasketValidated() {
        setNextDisplayAWeekLater();
    }
}
