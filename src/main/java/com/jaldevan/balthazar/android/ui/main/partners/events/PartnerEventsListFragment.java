/*
 * Shows one sponsor's events in a vertical list, with the sponsor first and month headers between
 * event rows. The sponsor id and events travel in the fragment arguments, and onStart passes them
 * to the presenter on every start. Views are bound in onCreateView and released in onDestroyView,
 * together with the presenter subscription. The view-contract methods switch between the progress
 * bar and the list, fill the adapter, redraw single rows, or launch calendar, map and profiling
 * screens.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactFragment;
import com.jaldevan.balthazar.android.utils.IntentUtils;
import com.jaldevan.balthazar.android.utils.WordUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * A fragment displaying the events of the sponsor passed as parameter, grouped by month.
 * This is the main part of the MVP implementation, defining the UI.
 */
public class PartnerEventsListFragment
        extends BasePartnerContactFragment<PartnerEventsListMvp.IPresenter>
        implements PartnerEventsListMvp.IView {

    /**
     * newInstance writes both of these Bundle keys, and onStart reads them back.
     */
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    private static final String EVENTS_EXTRA_KEY = "events_extra_key";

    @BindView(R.id.list_errorview)
    protected ErrorView errorView;
    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_progressbar)
    View progressBar;

    private Snackbar snackbar;
    private PartnerEventsListAdapter adapter;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private Unbinder unbinder;

    public PartnerEventsListFragment() {
        super();
    }

    /**
     * Creates a new instance of the fragment with the given parameters.
     *
     * @param sponsor The sponsor used
     * @param events  The list of events
     * @return The newly created fragment
     */
    public static PartnerEventsListFragment newInstance(String sponsor, ArrayList<EventWithLogo> events) {
        final Bundle args = new Bundle();
        final PartnerEventsListFragment fragment = new PartnerEventsListFragment();
        args.putString(SPONSOR_EXTRA_KEY, sponsor);
        // Because the events are kept as a parcelable list in the arguments, they are saved and
        // restored with the fragment.
        args.putParcelableArrayList(EVENTS_EXTRA_KEY, events);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter subscription is released while the bound views still exist; unbind then
        // nulls those views.
        presenter.releaseSubscription();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PartnerEventsListMvp.IPresenter createPresenter() {
        // getContext is non-null only while the fragment is attached, and all three data sources
        // are built from it.
        final Context context = getContext();
        return new PartnerEventsListPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context)
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_simple_list,
                container, false);
        // The @BindView fields are valid only from this point until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, once the recycler view is already bound.
        setupRecyclerView();
        getActivity().setTitle(getString(R.string.partnersOtherDomainsScreen_title));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading happens on every onStart, so returning to the fragment calls loadData again with
        // the same sponsor and events.
        final ArrayList<EventWithLogo> events = getArguments().getParcelableArrayList(EVENTS_EXTRA_KEY);
        presenter.loadData(getArguments().getString(SPONSOR_EXTRA_KEY), events);

        // The guard skips a second register, which EventBus would reject. onStop always
        // unregisters, so the registration lasts from start to stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    private void setupRecyclerView() {
        // The adapter outlives the view. A recreated recycler view gets the same adapter with its
        // items, plus a new layout manager and a new decoration.
        if (adapter == null) {
            adapter = new PartnerEventsListAdapter(presenter);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5, 5));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void displayContentList() {
        // Cancelling the running fade and dropping its listener stops a pending hide from setting
        // the list INVISIBLE after it has been shown.
        recyclerView.animate().setListener(null).cancel();
        // Fade the list in unless it is already fully visible.
        if (recyclerView.getVisibility() != View.VISIBLE
                || recyclerView.getAlpha() < 1) {
            // Only a hidden list is reset to alpha 0. A visible list caught mid-fade, say at alpha
            // 0.4, fades from 0.4 up to 1.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setAlpha(0f);
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.animate().alpha(1).setListener(null);
        }
        hideProgressBar();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        // Fade the progressbar in unless it is already fully visible.
        if (progressBar.getVisibility() != View.VISIBLE
                || progressBar.getAlpha() < 1) {
            // Unlike the list, the progress bar restarts from alpha 0 even when it was visible at
            // a partial alpha.
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1).setListener(null);
        }
        // Showing progress always goes with hiding the list, just as displayContentList hides the
        // progress bar.
        hideContentList();
    }

    @Override
    public void displayErrorView() {
    }


    @Override
    public void setContentList(SponsorWithMedias sponsorWithMedias, List<PartnerEventListItem> itemList) {
        // Builds one mixed list: the sponsor at index 0, a month header string, then event items,
        // with a new header each time the month or year changes. For example, two events in one
        // month followed by one in the next month give sponsor, header, event, event, header,
        // event.
        final List<Object> items = new ArrayList<>();
        items.add(sponsorWithMedias);
        // itemList needs at least one item, because the first event's start date sets the first
        // header. Grouping holds only if itemList is ordered by start date; an event that returns
        // to an earlier month gets a header of its own.
        DateTime currentMonth = new DateTime(itemList.get(0).event().event().dateStart());
        items.add(WordUtils.upperCaseFirstLetters(DateUtils.formatDateTime(getContext(), currentMonth.getMillis(), DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR)));
        for (PartnerEventListItem item : itemList) {
            final Event event = item.event().event();
            final DateTime eventDate = new DateTime(event.dateStart());
            // Comparing the year as well keeps the same month of different years in separate
            // groups.
            if (currentMonth.getMonthOfYear() != eventDate.getMonthOfYear()
                    || currentMonth.getYear() != eventDate.getYear()) {
                // The flags drop the day and the year, so the same month in two different years
                // shows identical header text.
                items.add(WordUtils.capitalize(DateUtils.formatDateTime(getContext(), eventDate.getMillis(), DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR)));
                currentMonth = eventDate;
            }
            items.add(item);
        }
        adapter.setItemList(items);
    }

    /**
     * Hides the recyclerView.
     */
    private void hideContentList() {
        // Only a visible list is faded out. The end listener sets INVISIBLE, which keeps its
        // layout space, and checks for null because onDestroyView may have unbound the field
        // before the fade ends.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PartnerEventsListFragment.this.recyclerView != null) {
                        PartnerEventsListFragment.this.recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hides the progressbar.
     */
    private void hideProgressBar() {
        // Same fade-out as hideContentList, applied to the progress bar, with the same null check
        // for a view that has already been unbound.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PartnerEventsListFragment.this.progressBar != null) {
                        PartnerEventsListFragment.this.progressBar.setVisibility(View.INVISIBLE);

                    }
                }
            });
        }
    }

    @Override
    public void showAddToCalendarButton(PartnerEventListItem pendingRegisterConsentItem, int pendingRegisterConsentItemPosition) {
        // Redraws the single row at the given adapter position with the updated item.
        adapter.updateItem(pendingRegisterConsentItem, pendingRegisterConsentItemPosition);
    }

    @Override
    public void refreshEvent(PartnerEventListItem item, int position) {
        // Same adapter redraw as showAddToCalendarButton, used for any change to one event row.
        adapter.updateItem(item, position);
    }

    @Override
    public void launchAddToCalendarIntent(String eventTitle, Date startDate, Date endDate, String eventLocation) {
        startActivity(IntentUtils.createInsertCalendarIntent(eventTitle, startDate, endDate, eventLocation));
    }

    @Override
    public void launchViewLocationIntent(String location) {
        // IntentUtils builds the map intent from the location text.
        final Intent geolocationIntent = IntentUtils.createGeolocationIntent(location);
        startActivity(geolocationIntent);
    }

    @Override
    public void openProfilingScreen() {
        // Opens the profile-editing screen through the intent builder on LoginActivity.
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }
}
