/*
 * Shows an event's details below the activity toolbar: an HTML body rendered in a web view from a
 * template, an address header that slides with the web content, a register or details button, an
 * optional add-to-calendar button and an optional sharing card. The fragment reads its event id
 * from the arguments in onCreate and binds views in onCreateView. In onViewCreated it wires the
 * web view and asks its presenter to load the event, after which the presenter drives the view
 * methods here. Clicks go straight to the presenter, and EventBus registration follows onStart and
 * onStop.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactFragment;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EventsDetailsFragment
        extends BasePartnerContactFragment<EventsDetailsMvp.IPresenter>
        implements EventsDetailsMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    private static final String EVENT_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.events.details.EventsDetailsFragment.eventId";

    @BindView(R.id.events_details_content_webview)
    BalthazarWebView contentWebView;
    @BindView(R.id.events_details_address_container)
    View addressContainer;
    @BindView(R.id.events_details_address_textview)
    TextView addressTextView;
    @BindView(R.id.events_details_more_infos_button)
    TextView moreInfosButton;
    @BindView(R.id.events_details_more_infos_button_container)
    View subscribeButtonContainer;
    @BindView(R.id.btn_add_to_calendar)
    TextView btnAddToCalendar;

    @BindView(R.id.content_container)
    ViewGroup contentContainer;

    private String eventId;
    private Unbinder unbinder;
    private ViewGroup cardSharing;

    /**
     * The id travels in the arguments bundle, which the platform restores when the fragment is
     * recreated; onCreate rejects a fragment built without it.
     */
    public static EventsDetailsFragment newInstance(String eventId) {
        Bundle args = new Bundle();
        args.putString(EVENT_ID_BUNDLE_KEY, eventId);

        EventsDetailsFragment fragment = new EventsDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // The check is on the key, not the value, so a null id stored by newInstance passes here.
        if (arguments != null && arguments.containsKey(EVENT_ID_BUNDLE_KEY)) {
            eventId = arguments.getString(EVENT_ID_BUNDLE_KEY);
        } else {
            throw new IllegalArgumentException("Fragment must be created with an event id.");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is passed as the client's listener, and onPageFinishedLoading is the
        // callback it implements.
        contentWebView.setWebViewClient(new BalthazarWebViewClient(this));
        contentWebView.setOnWebviewScrollChangedListener(new BalthazarWebView.OnWebviewScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header moves up by the web view's scroll offset, so it seems to scroll with
                // the page: a scrollY of 80 puts it at translationY -80.
                addressContainer.setTranslationY(- contentWebView.getScrollY());
            }
        });
        // Make sure the WebView is transparent
        contentWebView.setBackgroundColor(Color.TRANSPARENT);

        // Called only after the views are bound, since the presenter answers through them.
        presenter.loadEvent(eventId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; onCreateView binds them again for the next
        // view.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected EventsDetailsMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new EventsDetailsPresenter(
            DatasourceFactory.contentDatasource(context),
            DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context)
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_events_details, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber that is already registered registers again, so the
        // check guards repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the sponsor form progress is re-read each time the fragment
        // returns to the foreground.
        presenter.refreshSponsorFormProgression();
    }

    //region IView methods

    @Override
    public void displayEventContent(String eventContent) {
        SimpleMustacheData mustacheData = SimpleMustacheData.create(null, eventContent);
        // The web view stays hidden until onPageFinishedLoading has injected the header padding,
        // so the content never shows unpadded.
        contentWebView.setVisibility(View.GONE);
        contentWebView.loadMustacheTemplate(BalthazarWebViewTemplate.EVENT_DETAILS, mustacheData);
    }

    @Override
    public void setAddressText(String address) {
        // Making the container visible here undoes an earlier hideAddress.
        addressContainer.setVisibility(View.VISIBLE);
        addressTextView.setText(address);
    }

    @Override
    public void hideAddress() {
        addressContainer.setVisibility(View.GONE);
    }

    @Override
    public void launchViewLocationIntent(String address) {
        Intent geolocationIntent = IntentUtils.createGeolocationIntent(address);
        startActivity(geolocationIntent);
    }

    @Override
    public void launchAddToCalendarIntent(String title, Date startDate, Date endDate, String address) {
        startActivity(IntentUtils.createInsertCalendarIntent(title, startDate, endDate, address));
    }

    @Override
    public void setRegisterButtonAsDetails() {
        moreInfosButton.setText(R.string.eventDetail_detailsButton_title);
    }

    @Override
    public void hideRegisterButton() {
        moreInfosButton.setVisibility(View.GONE);
    }

    @Override
    public void openProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void showSharingCard() {
        // Reuses a card already in the container; only when none is found is the share layout
        // inflated and added at index 0, the top of the container.
        cardSharing = (ViewGroup)contentContainer.findViewById(R.id.card_share);
        if (cardSharing==null) {
            cardSharing = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_share_card, contentContainer, false);
            //setup card sharing text
            TextView txtTitle = (TextView) cardSharing.getChildAt(0);
            // The cast assumes the first child of the inflated card is its TextView.
            txtTitle.setText(UIUtils.getLabelWithSmiley(getContext(), R.string.eventDetailsScreen_sharingCard_text, R.string.eventDetailsScreen_sharingCard_text_no_smiley));
            contentContainer.addView(cardSharing, 0);
        }
        // The listener is set on every call, whether the card was found or newly inflated.
        cardSharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShareButtonClicked();
            }
        });
    }

    @Override
    public void showAddToCalendarButton() {
        btnAddToCalendar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomBar() {
        subscribeButtonContainer.setVisibility(View.GONE);
    }

    //endregion

    //region WebView

    @Override
    public void onPageFinishedLoading() {
        // The page can finish loading after the view is destroyed; the bound fields are then null,
        // so this step is skipped.
        if (getView() != null) {
            int headerHeight = addressContainer.getHeight();
            float density = getContext().getResources().getDisplayMetrics().density;
            // Converts the header height from pixels to dp, rounding down: 150 px at density 2.0
            // gives 75.
            int headerHeightDp = Double.valueOf(Math.floor(headerHeight / density)).intValue();

            // With 75 the top padding string is '50.0px' and the bottom is '75px'; the top uses a
            // double division, so it carries a decimal part.
            contentWebView.evaluateJavascriptCompat("document.body.style.paddingTop = '" + headerHeightDp / 1.5 + "px';");
            contentWebView.evaluateJavascriptCompat("document.body.style.paddingBottom = '" + headerHeightDp + "px';");
            // The web view is revealed only after both paddings are injected.
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    //endregion

    //region UI methods

    @OnClick(R.id.events_details_address_container)
    public void onAddressClicked() {
        presenter.onAddressClicked();
    }

    @OnClick(R.id.btn_add_to_calendar)
    public void onAddToCalendarButtonClicked() {
        presenter.onAddToCalendarButtonClicked();
    }

    @OnClick(R.id.events_details_more_infos_button)
    public void onMoreInfosButtonClicked() {
        presenter.onMoreInfosButtonClicked();
    }

    //endregion

    @Override
    public void openImageUrl(String url) {
        PhotoViewerActivity.start(this.getActivity(), url);
    }
}
