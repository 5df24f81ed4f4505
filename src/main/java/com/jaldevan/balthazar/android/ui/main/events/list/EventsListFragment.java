/*
 * Shows the list of events. onCreateView inflates and binds the layout, and onViewCreated builds
 * the adapter around the presenter, then asks the presenter to load events. The presenter sends
 * data back through the IView methods, which pass it to the adapter. Calendar commands reach the
 * header holder by looking up adapter position 0, and do nothing when that row has no holder.
 * onDestroyView releases the presenter's subscription and unbinds the views.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.events.details.EventActivity;

import java.util.Date;
import java.util.List;

public class EventsListFragment extends AbstractMainFragment<EventsListMvp.IPresenter> implements EventsListMvp.IView {

    // region Constants
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.events.list.EventsListFragment.categoryId";
    // endregion

    // region Variables
    private String categoryId;
    private Unbinder unbinder;
    /**
     * Created in setupRecyclerView, so IView calls that use it need onViewCreated to have run.
     */
    private EventsListAdapter adapter;

    @BindView(R.id.events_list_events_recyclerview)
    RecyclerView eventsRecyclerView;
    // endregion

    // region Class Method
    public static EventsListFragment newInstance() {

        // The arguments bundle is empty.
        Bundle args = new Bundle();

        EventsListFragment fragment = new EventsListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    // endregion

    // region Lifecycle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's subscription is released before the views are unbound.
        presenter.releaseSubscription();
        unbinder.unbind();
        unbinder = null;
    }
    // endregion

    // region Presenter
    @Override
    protected EventsListMvp.IPresenter createPresenter() {
        // The presenter gets its content, analytics and login datasources from the factory, using
        // this fragment's context.
        Context context = getContext();
        return new EventsListPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context));
    }
    // endregion

    // region Fragment Methods
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_events_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup RecyclerView
        setupRecyclerView();

        // Loading starts only after the adapter exists, because results are delivered through
        // adapter calls.
        presenter.loadAllEventsForUserWishedDomains();
    }
    // endregion


    // region EventsListMvp.IView interface
    @Override
    public void initCalendar(List<Date> dateWithEventsList) {
        adapter.setDateWithEventsList(dateWithEventsList);
    }

    @Override
    public void displayEventList(List<EventWithLogo> eventList) {
        adapter.setItemList(eventList);
    }

    @Override
    public void launchEventDetailsScreen(Event event) {
        startActivity(EventActivity.getEventStartingIntent(getContext(), event));
    }

    @Override
    public void setCalendarMonthText(String monthText) {
        // Get Calendar view to update date
        RecyclerView.ViewHolder calendarViewHolder = eventsRecyclerView.findViewHolderForAdapterPosition(0);
        if (calendarViewHolder instanceof EventsListCalendarViewHolder) {
            ((EventsListCalendarViewHolder) calendarViewHolder).updateMonth(monthText);
        }
    }

    @Override
    public void showPreviousMonth() {

        // Get Calendar view to update date
        RecyclerView.ViewHolder calendarViewHolder = eventsRecyclerView.findViewHolderForAdapterPosition(0);
        if (calendarViewHolder instanceof EventsListCalendarViewHolder) {
            ((EventsListCalendarViewHolder) calendarViewHolder).showPreviousMonth();
        }
    }

    @Override
    public void showNextMonth() {

        // Get Calendar view to update date
        RecyclerView.ViewHolder calendarViewHolder = eventsRecyclerView.findViewHolderForAdapterPosition(0);
        if (calendarViewHolder instanceof EventsListCalendarViewHolder) {
            ((EventsListCalendarViewHolder) calendarViewHolder).showNextMonth();
        }
    }
    // endregion

    // region Private Methods
    private void setupRecyclerView() {

        adapter = new EventsListAdapter(presenter);

        eventsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        eventsRecyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5, 5));

        // The adapter's first row, the calendar, is created here with the presenter it forwards
        // to.
        eventsRecyclerView.setAdapter(adapter);
    }
    // endregion
}
