/*
 * Drives an events calendar screen: it gathers the events of every sponsor that has a domain the
 * logged user wishes for, sorts them by start date and indexes them by each calendar day they
 * span. Loading starts in loadAllEventsForUserWishedDomains, which reads the datasource off the
 * main thread and hands the list to onGetCategoryEventChildrenCompleted on the main thread. That
 * step rebuilds the shared sortedEvents map, gives the view the sorted days that have events and
 * then shows today's events. Later date picks, month scrolls, button clicks and item clicks
 * forward to the view, with onDateSelected reading the same map.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class EventsListPresenter extends GetCategoryPresenter<EventsListMvp.IView> implements EventsListMvp.IPresenter {

    /**
     * Holds the running load so releaseSubscription can cancel it; it is set to null once
     * released.
     */
    private Subscription subscription;
    private final ILoginDatasource loginDataSource;
    /**
     * Maps each day to the events that fall on it; null until the first successful load, and
     * replaced whole on each load.
     */
    private Map<LocalDate, List<EventWithLogo>> sortedEvents;

    EventsListPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, ILoginDatasource loginDatasource) {
        super(contentDatasource);
        this.loginDataSource = loginDatasource;
    }

    /**
     * Utility method for putting values in the events by date map
     * @param map the maps where to put the values
     * @param key the key
     * @param value the value
     * @param <K> the key type
     * @param <V> the value type
     */
    private static <K, V> void addValueToMapList(Map<K, List<V>> map, K key, V value) {
        // The day's list is created on first use, so for keys A, A, B the map ends with two lists.
        // An equal value already in the list is not added again, so an event is listed once per
        // day.
        List<V> valueList = map.get(key);
        if (valueList == null) {
            valueList = new ArrayList<>();
            map.put(key, valueList);
        }

        if (!valueList.contains(value)) {
            valueList.add(value);
        }
    }

    @Override
    protected void onCategoryLoaded(Category category) {

    }

    @Override
    public void loadAllEventsForUserWishedDomains() {
        // Reads the events of the partners of the user's wished domains on the IO scheduler and
        // delivers them on the main thread. Only one load is tracked, since a new call overwrites
        // the stored subscription.
        subscription = Observable.create(new Observable.OnSubscribe<List<EventWithLogo>>() {
            @Override
            public void call(Subscriber<? super List<EventWithLogo>> subscriber) {
                List<EventWithLogo> events = new ArrayList<>();
                // Each sponsor appears once in the set, so its events are read a single time even
                // when it matches several domains.
                for (SponsorId sponsorId : getSponsorIdsForUserWishedDomains()) {
                    events.addAll(contentDatasource.getEventsListBySponsorId(sponsorId, false));
                }
                subscriber.onNext(events);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EventWithLogo>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        // A null list makes the completion step do nothing, so the calendar keeps
                        // whatever it showed before.
                        onGetCategoryEventChildrenCompleted(null);
                    }

                    @Override
                    public void onNext(List<EventWithLogo> map) {
                        onGetCategoryEventChildrenCompleted(map);
                    }
                });
    }

    @NonNull
    private Set<SponsorId> getSponsorIdsForUserWishedDomains() {
        List<SponsorWithLogo> items = contentDatasource.getSponsortList();
        Set<String> allowedDomains = getUserWishedDomains(loginDataSource.getLoggedUser());
        Set<SponsorId> sponsorIds = new HashSet<>();
        for (SponsorWithLogo it : items) {
            // Sponsors without data or without domains cannot match a wished domain and are
            // skipped.
            if (it.sponsor() == null || it.sponsor().domains() == null) {
                continue;
            }

            for (Domain domain : it.sponsor().domains()) {
                // The break stops at the first matching domain; the set would absorb a repeated
                // sponsor anyway.
                if (allowedDomains.contains(domain.id())) {
                    sponsorIds.add(it.sponsor().sponsorId());
                    break;
                }
            }
        }

        return sponsorIds;
    }

    private void onGetCategoryEventChildrenCompleted(List<EventWithLogo> eventList) {
        if (eventList != null) {

            // Orders by start date with missing dates last: starts of null, 3 March and 1 March
            // come out as 1 March, 3 March, null. Because the map is filled in this order, each
            // day's list is also ordered by start.
            Collections.sort(eventList, new Comparator<EventWithLogo>() {
                @Override
                public int compare(EventWithLogo lhs, EventWithLogo rhs) {
                    Date lhsDateStart = lhs.event().dateStart();
                    Date rhsDateStart = rhs.event().dateStart();
                    if (lhsDateStart == null) {
                        return (rhsDateStart == null) ? 0 : 1;
                    } else if (rhsDateStart == null) {
                        return -1;
                    } else {
                        return lhsDateStart.compareTo(rhsDateStart);
                    }
                }
            });

            createSortedEventMap(eventList);
            // Map keys come out in hash order, so they are copied to JDK dates and sorted before
            // the calendar gets them.
            Set<LocalDate> eventsKeySet = sortedEvents.keySet();
            List<Date> dates = new ArrayList<Date>(eventsKeySet.size());
            for (LocalDate currentKey : eventsKeySet) {
               dates.add(currentKey.toDate());
            }

            Collections.sort(dates);

            view.initCalendar(dates);
            // Shows today's events right after the calendar is built.
            onDateSelected(new Date());
        }
    }

    @Override
    public void onDateSelected(Date dateSelected) {
        // Only the calendar day counts, in the default time zone, so any time on 10 May finds the
        // 10 May entry.
        LocalDate localDateSelected  = new LocalDate(dateSelected);
        if (sortedEvents != null && view != null) {
            // A day with no events yields null from the map, which is passed to the view as is.
            view.displayEventList(sortedEvents.get(localDateSelected));
        }
    }

    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        view.setCalendarMonthText(FormatUtils.formatMonthDate(firstDayOfNewMonth));
    }

    @Override
    public void onEventClicked(EventWithLogo clickedEvent) {
        view.launchEventDetailsScreen(clickedEvent.event());
    }

    /**
     * Creates the map containing all the events for a date
     *
     * @param eventList the list of all retrieved events
     */
    private void createSortedEventMap(List<EventWithLogo> eventList) {
        int eventListSize = eventList.size();
        sortedEvents = new HashMap<>();
        if (eventListSize > 0) {
            for (int i = 0; i < eventListSize; i++) {
                EventWithLogo eventWithLogo = eventList.get(i);
                Event event = eventWithLogo.event();
                Date dateStartAsJdkDate = event.dateStart();
                // Events without a start date are left out of the map entirely.
                if (dateStartAsJdkDate != null) {
                    LocalDate dateStart = new LocalDate(dateStartAsJdkDate);
                    LocalDate dateEnd = event.dateEnd() != null ? new LocalDate(event.dateEnd()) : null;

                    addValueToMapList(sortedEvents, dateStart, eventWithLogo);

                    // A multi-day event is listed on every day from start to end inclusive: start
                    // 10 May, end 12 May gives entries under 10, 11 and 12 May. If the end is
                    // missing, on the same day or earlier, only the start day gets the event.
                    if (dateEnd != null && dateEnd.isAfter(dateStart)) {
                        LocalDate intermediateDate = dateStart.plusDays(1);
                        while (dateEnd.isAfter(intermediateDate)) {
                            addValueToMapList(sortedEvents, intermediateDate, eventWithLogo);
                            intermediateDate = intermediateDate.plusDays(1);
                        }
                        addValueToMapList(sortedEvents, dateEnd, eventWithLogo);

                    }
                }
            }
        }
    }

    @Override
    public void onPreviousMonthButtonClicked() {
        view.showPreviousMonth();
    }

    @Override
    public void onNextMonthButtonClicked() {
        view.showNextMonth();
    }

    @Override
    public void releaseSubscription() {
        // Does nothing when there is no load or it has already been cancelled, so repeated calls
        // are fine.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
