/*
 * The calendar header of the events list. It wraps a CompactCalendarView, marks every date that
 * has events with a dot, and forwards day clicks, month scrolls and arrow clicks to the list
 * presenter. The arrows do not move the calendar themselves; the fragment's showPreviousMonth and
 * showNextMonth reach back into this holder to do that. On creation it reports the current month
 * to the presenter and sets the month label.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.FormatUtils;

import java.util.Date;
import java.util.List;

class EventsListCalendarViewHolder extends RecyclerView.ViewHolder implements CompactCalendarView.CompactCalendarViewListener {

    // region Variables
    private final EventsListMvp.IPresenter presenter;

    @BindView(R.id.item_events_list_calendar_view)
    CompactCalendarView calendarView;

    @BindView(R.id.events_list_calendar_month_textview)
    TextView calendarMonthTextView;
    // endregion

    // region Constructor
    public EventsListCalendarViewHolder(View itemView, EventsListMvp.IPresenter presenter) {
        super(itemView);

        // Binding must come before the constructor uses calendarView and calendarMonthTextView.
        ButterKnife.bind(this, itemView);

        this.presenter = presenter;
        calendarView.setUseThreeLetterAbbreviation(true);
        // The presenter learns the first visible month before any scroll happens.
        this.presenter.onMonthScroll(calendarView.getFirstDayOfCurrentMonth());
        updateMonth(FormatUtils.formatMonthDate(calendarView.getFirstDayOfCurrentMonth()));
    }
    // endregion

    // region Class Method
    static EventsListCalendarViewHolder newInstance(Context context, ViewGroup parent, EventsListMvp.IPresenter presenter) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_events_list_calendar, parent, false);
        return new EventsListCalendarViewHolder(v, presenter);
    }
    // endregion

    // region Public Methods
    public void updateMonth(String month) {
        calendarMonthTextView.setText(month);
    }

    public void update(int position, List<Date> dateWithEventsList) {

        Context context = itemView.getContext();
        // Clearing first keeps repeated binds from stacking duplicate dots.
        calendarView.removeAllEvents();
        int dateListSize = dateWithEventsList.size();
        int eventColor = ContextCompat.getColor(context, R.color.colorTabSelected);
        for (int i = 0; i < dateListSize; i++) {
            // Each date becomes one calendar event in the selected-tab color, keyed by its time in
            // milliseconds.
            calendarView.addEvent(new Event(eventColor, dateWithEventsList.get(i).getTime()), true);
        }

        calendarView.setListener(this);
    }

    public void showPreviousMonth() {
        calendarView.showPreviousMonth();
    }

    public void showNextMonth() {
        calendarView.showNextMonth();
    }
    // endregion

    // region CompactCalendarView.CompactCalendarViewListener method
    @Override
    public void onDayClick(Date dateClicked) {
        // Notify click on day
        presenter.onDateSelected(dateClicked);

        // Update month in Calendar view
        updateMonth(FormatUtils.formatMonthDate(dateClicked));
    }

    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        // A scroll only reaches the presenter; the label is not changed here.
        presenter.onMonthScroll(firstDayOfNewMonth);
    }
    // endregion

    // region Internal Listeners
    @OnClick(R.id.events_list_calendar_previous_month_button)
    public void onPreviousMonthButtonClicked() {
        // The presenter decides the response, which may come back through the fragment's
        // showPreviousMonth.
        presenter.onPreviousMonthButtonClicked();
    }

    @OnClick(R.id.events_list_calendar_next_month_button)
    public void onNextMonthButtonClicked() {
        presenter.onNextMonthButtonClicked();
    }
    // endregion
}
