/*
 * Feeds the events RecyclerView. Position 0 is always a calendar header, and every later position
 * shows one event, so adapter position p maps to itemList index p - 1. Events and the calendar's
 * dates are held in separate lists. Replacing the events refreshes everything, while replacing the
 * dates rebinds only the header.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventsListAdapter extends RecyclerView.Adapter {

    // region Constants
    private static final int EVENT_VIEW_TYPE = 0;
    /**
     * Chosen by position alone: 0 is the calendar and all others are events.
     */
    private static final int CALENDAR_VIEW_TYPE = 1;
    // endregion

    // region Variables
    private final EventsListMvp.IPresenter presenter;

    /**
     * Never null: both setters put an empty list in place of null.
     */
    private List<EventWithLogo> itemList = new ArrayList<>();

    private List<Date> dateWithEventsList = new ArrayList<>();
    // endregion

    // region Constructor
    public EventsListAdapter(EventsListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }
    // endregion

    // region Override Methods
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// Calendar view type

        if (viewType == CALENDAR_VIEW_TYPE) {
            return EventsListCalendarViewHolder.newInstance(parent.getContext(), parent, presenter);
        } else {// Event view type
            return EventsListViewHolder.newInstance(parent.getContext(), parent, presenter);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both the position and the holder type must match before the calendar is bound with the
        // dates.
        if (position == 0 && holder instanceof EventsListCalendarViewHolder) { // Calendar view holder

            EventsListCalendarViewHolder viewHolder = (EventsListCalendarViewHolder) holder;

            viewHolder.update(position, dateWithEventsList);

        } else if (holder instanceof EventsListViewHolder) {// Event view holder

            EventsListViewHolder viewHolder = (EventsListViewHolder) holder;

            // The header shifts events by one; for example, position 3 shows itemList.get(2).
            viewHolder.update(position, itemList.get(position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {// Calendar view
            return CALENDAR_VIEW_TYPE;
        } else {// Event view
            return EVENT_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 events give 5 rows, and an empty list still gives 1 row with only the
        // calendar.
        return itemList.size() + 1;// Add one item for the first empty item used as header for the calendar view
    }
    // endregion

    // region Public Methods
    public void setItemList(List<EventWithLogo> eventList) {

        if (eventList == null) {
            itemList = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so later changes the caller makes to it
            // reach the adapter without a notification.
            itemList = eventList;
        }
        notifyDataSetChanged();
    }

    public void setDateWithEventsList(List<Date> dateWithEventsList) {

        if (dateWithEventsList == null) {
            this.dateWithEventsList = new ArrayList<>();
        } else {
            this.dateWithEventsList = dateWithEventsList;
        }
        // Only the header row is rebound, so the event rows are not redrawn.
        notifyItemChanged(0);
    }
    // endregion
}
