/*
 * Declares the agenda screen, where a month calendar and an event list share one presenter. The
 * presenter handles date picks, month scrolling, month buttons and event taps, and the view is
 * told which dates to mark, which events to list and which month text to show.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.Date;
import java.util.List;

/**
 * Contract between the agenda (events calendar and list) and its presenter.
 */
interface EventsListMvp {

    interface IView extends Mvp.IView {

        /**
         * Gets only a list of dates; the events themselves, with their logos, arrive through
         * displayEventList.
         */
        void initCalendar(List<Date> dateWithEventsList);

        void displayEventList(List<EventWithLogo> eventList);

        void launchEventDetailsScreen(Event event);

        void setCalendarMonthText(String monthText);

        void showPreviousMonth();

        void showNextMonth();
    }

    /**
     * Builds on GetCategoryMvp.IPresenter instead of Mvp.IPresenter, so it also carries that
     * contract's members.
     */
    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void loadAllEventsForUserWishedDomains();

        void onDateSelected(Date dateSelected);

        /**
         * The date passed is the first day of the month now shown.
         */
        void onMonthScroll(Date firstDayOfNewMonth);

        void onEventClicked(EventWithLogo clickedEvent);

        void onPreviousMonthButtonClicked();

        void onNextMonthButtonClicked();

        void releaseSubscription();
    }
}
