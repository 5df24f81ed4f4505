/*
 * Hosts the screen for a single event. It resolves the event id from an explicit extra or from a
 * deep-link URI, inflates the layout, binds views, sets up a toolbar with an up arrow, and places
 * an EventsDetailsFragment for the same id in the content container. It also asks its own
 * EventPresenter to load the event. The presenter then calls back through the view methods here to
 * fill the toolbar and to switch between the content container and the error view.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.util.Date;

public class EventActivity extends BaseMvpActivity<EventMvp.IPresenter> implements EventMvp.IView {

    private static final String EVENT_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.events.details.EventActivity.eventId";

    @BindView(R.id.event_toolbar_event_title_textview)
    TextView toolbarTitleTextView;
    @BindView(R.id.event_toolbar_event_date_textview)
    TextView toolbarDateTextView;
    @BindView(R.id.event_details_fragment_container)
    View contentView;
    @BindView(R.id.event_details_errorview)
    ErrorView errorView;

    private String eventId;

    /**
     * Both this and start store the id under the same extra key, which readExtras checks first;
     * this one only builds the Intent and leaves launching it to the caller.
     */
    public static Intent getEventStartingIntent(Context context, Event event) {
        Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra(EventActivity.EVENT_ID_EXTRA_KEY, event.id());
        return intent;
    }

    public static void start(Context context, String eventId) {
        Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra(EVENT_ID_EXTRA_KEY, eventId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the fragment and presenter calls below, since both use eventId.
        readExtras();

        setContentView(R.layout.activity_event);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        setupToolbar();

        // On recreation the fragment manager restores the fragment that was already attached, so
        // it is only placed on a fresh start; replacing it again would discard the restored
        // fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.event_details_fragment_container, EventsDetailsFragment.newInstance(eventId))
                    .commit();
        }

        // Loads on every creation, including recreation, so the toolbar and the visibility state
        // are rebuilt from fresh data.
        presenter.loadEvent(eventId);
    }

    @Override
    protected EventMvp.IPresenter createPresenter() {
        return new EventPresenter(DatasourceFactory.contentDatasource(getApplicationContext()));
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(EVENT_ID_EXTRA_KEY)) {
            eventId = intent.getStringExtra(EVENT_ID_EXTRA_KEY);
        } else {  // Open from deeplink
            eventId = IntentUtils.getIdFromDeeplinkUri(intent.getData(), getString(R.string.app_deeplink_event_path_segment));
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.event_toolbar);
        // getSupportActionBar below reads the toolbar installed here, so this call must come
        // first.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Only the right padding changes, to the navigation-icon dimension in pixels; the other
        // three sides keep their current values.
        toolbar.setPadding(
                toolbar.getPaddingLeft(),
                toolbar.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon),
                toolbar.getPaddingBottom()
        );

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow just finishes this activity rather than navigating to a parent.
                finish();
            }
        });
    }

    @Override
    public void setToolbarInfos(String title, Date dateStart, Date dateEnd) {
        toolbarTitleTextView.setText(title);
        // The date line is hidden only when both dates are null; with one date present, the
        // formatter receives the other as null.
        if (dateStart == null && dateEnd == null) {
            toolbarDateTextView.setVisibility(View.GONE);
        } else {
            toolbarDateTextView.setVisibility(View.VISIBLE);
            toolbarDateTextView.setText(FormatUtils.formatEventDate(this, dateStart, dateEnd));
        }
    }

    @Override
    public void displayContentView() {
        contentView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideContentView() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void displayErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.common_errorView_noContentError_title));
        errorView.setErrorText(getString(R.string.common_errorView_noContentError_detailText));
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }
}
