/*
 * Runs one event's details screen. loadEvent asks the content datasource for the event, and
 * onGetEventCompleted stores it, fills the content and address, looks up the sponsor linked to the
 * event's form for analytics, then asks asynchronously for the sponsor-form progression. That
 * progression decides the bottom bar: the register button is hidden, turned into a details link,
 * or replaced by the add-to-calendar button. A register click opens the event URL when the form is
 * already completed, submits the form when school contact is accepted, or asks for that acceptance
 * first. Several handlers read the stored event, so they expect the load to have finished.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.events.Address;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.contentCallback.EventCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.EventCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class EventsDetailsPresenter extends BasePresenter<EventsDetailsMvp.IView> implements EventsDetailsMvp.IPresenter, EventCallbackCaller {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDataSource;

    /**
     * Set only in onGetEventCompleted, and only with a non-null event.
     */
    private EventWithLogo event;
    /**
     * Filled when the event loads and passed to analytics on register clicks. It stays null when
     * no sponsor matches the event's linked form id.
     */
    private Sponsor sponsor;
    /**
     * The last progression delivered by the asynchronous lookup; in this class it is written but
     * never read.
     */
    private SponsorFormProgression formProgression;

    EventsDetailsPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, ILoginDatasource loginDatasource) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.loginDataSource = loginDatasource;
    }

    @Override
    public void loadEvent(String eventId) {
        // EventCallback gets this presenter as its EventCallbackCaller; the loaded event arrives
        // in onGetEventCompleted.
        contentDatasource.getEvent(eventId, new EventCallback(this));
    }

    @Override
    public void onAddressClicked() {
        // When the event has no address, the click does nothing.
        Address address = event.event().address();
        if (address != null) {
            // The map query is one line with single spaces and the country included, unlike the
            // two-line text shown on screen.
            view.launchViewLocationIntent(getAddressString(address));
        }
    }

    @Override
    public void onAddToCalendarButtonClicked() {

        // The sponsor is looked up again by linked form id here instead of reading the field.
        // Tracking is skipped without a sponsor, but the calendar intent opens either way with the
        // title, both dates and the one-line address, or an empty string when there is no address.
        Event actualEvent = event.event();

        // Track analytics
        Sponsor sponsor = contentDatasource.getSponsorWithEventSponsorFormId(event.event().linkedFormId());
        if (sponsor != null) {
            AnalyticsUtils.trackAddEventCalendarEvent(analyticsManager, sponsor.title(), event.event().title());
        }

        // Open calendar intent
        view.launchAddToCalendarIntent(
                actualEvent.title(),
                actualEvent.dateStart(),
                actualEvent.dateEnd(),
                getAddressString(actualEvent.address()));
    }

    @Override
    public void onMoreInfosButtonClicked() {
        Event event = this.event.event();
        // Track analytics
        AnalyticsUtils.trackClickSubscribeEventEvent(analyticsManager, sponsor, event);

        // This overload returns the progression directly. It uses the same key (form id, EVENT
        // source, event id) that sendSponsorForm writes.
        SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(event.linkedFormId(),
                                                                                            SponsorFormSourceType.EVENT,
                                                                                            event.id());
        // Once the form is completed, a click only opens the event URL; with no URL it does
        // nothing.
        if (progression != null && progression.status() == SponsorFormProgressionStatus.COMPLETED) {
            if (!TextUtils.isEmpty(event.url())) {
                view.launchUrlIntent(event.url());
            }
        } else if (SponsorUtils.isSchoolContactAccepted(loginDataSource)) {
            sendSponsorForm(event);
        } else {
            // After the user confirms in this dialog, onConfirmContactButtonClicked starts the
            // acceptance, and onSchoolContactAccepted then sends the form.
            view.showMustAcceptSchoolContactDialog(SponsorFormSourceType.EVENT);
        }
    }

    private void sendSponsorForm(@NonNull Event event) {

        // Track analytic
        AnalyticsUtils.trackLeadSubscribeEventEvent(analyticsManager, sponsor, event);

        // The form goes out with an empty value map.
        Map<String, Object> formWSValues = new HashMap<>();
        contentDatasource.submitSponsorForm(event.linkedFormId(), SponsorFormSourceType.EVENT, event.id(), formWSValues);
        // Saving COMPLETED right after submitting makes the next register click take the completed
        // branch in onMoreInfosButtonClicked instead of submitting again.
        contentDatasource.setNewSponsorFormProgression(event.linkedFormId(), SponsorFormSourceType.EVENT, event.id(), SponsorFormProgressionStatus.COMPLETED);

        view.showLeadSentConfirmationDialog();

        // Without a URL the button is left as is here; dismissing the confirmation dialog then
        // hides it and shows add-to-calendar through onShowLeadSentConfirmationDialogDismissed.
        if (!com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(event.url())) {
            view.setRegisterButtonAsDetails();
        }
    }

    @Override
    public void refreshSponsorFormProgression() {
        // Before the event has loaded there is no form id to look up, so the call is ignored.
        if (event != null) {
            getSponsorFormProgression(event.event());
        }
    }

    @Override
    public void onButtonEditProfilingClicked() {
        AnalyticsUtils.trackEditProfileAfterRGPDConsent(analyticsManager);
        view.openProfilingScreen();
    }

    @Override
    public void onConfirmContactButtonClicked() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);
        view.showProgressSchoolContactAcceptance();
        // Acceptance completes later; the progress indicator covers the wait until
        // onSchoolContactAccepted or the network-error handler runs.
        SponsorUtils.acceptSchoolContact(loginDataSource);
    }

    @Override
    public void onSchoolContactAccepted() {
        sendSponsorForm(event.event());
    }

    @Override
    public void onShowLeadSentConfirmationDialogDismissed() {
        view.hideRegisterButton();
        view.showAddToCalendarButton();
    }

    @Override
    public void onConfirmContactCanceled() {
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    @Override
    public void onSchoolContactAcceptanceFailedWithNetworkError() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(analyticsManager);
    }

    @Override
    public void onAddToCalendarDialogDismissed() {

        view.showSharingCard();
    }

    @Override
    public void onShareButtonClicked() {
        // Display a bottom sheet to choose a social network for sharing the current event
        Sponsor sponsor = contentDatasource.getSponsorWithEventSponsorFormId(event.event().linkedFormId());
        // With a sponsor, the share dialog includes its title; without one, the
        // EVENT_NO_SPONSOR_INFO type is used and the sponsor title is left out.
        if ( sponsor != null && event != null && event.event()!= null ) {
            view.displayShareDialog(SharingType.EVENT,
                    event.event().id(),
                    event.event().title(),
                    sponsor.title(),
                    FormatUtils.formatDate(event.event().dateStart()));
        } else if (event != null && event.event()!= null && sponsor == null) {
            view.displayShareDialog(SharingType.EVENT_NO_SPONSOR_INFO,
                    event.event().id(),
                    event.event().title(),
                    FormatUtils.formatDate(event.event().dateStart()));
        }
        // The share action is tracked even when neither branch displays a dialog.
        AnalyticsUtils.trackShareActionFrom(analyticsManager, "event_subscription");
    }

    @Override
    public void onGetEventCompleted(EventWithLogo event) {
        // A null result is ignored, and the view keeps whatever it showed before.
        if (event != null) {
            this.event = event;

            Event actualEvent = event.event();

            view.displayEventContent(actualEvent.content());

            Address address = actualEvent.address();
            if (address == null) {
                view.hideAddress();
            } else {
                // The address is shown on two lines, in the form "street\nzip city"; the country
                // is left out here.
                StringBuilder addressString = new StringBuilder(address.streetAddress());
                addressString.append("\n").append(address.zipCode()).append(" ").append(address.cityName());
                view.setAddressText(addressString.toString());
            }


            // Send screen analytics with the event title and sponsor (if present)
            sponsor = contentDatasource.getSponsorWithEventSponsorFormId(event.event().linkedFormId());
            if (sponsor != null) {
                analyticsManager.sendPage(AnalyticsPage.EVENT_DETAIL, event.event().title(), sponsor.title());
            }

            // Get the form progression once the event is loaded
            getSponsorFormProgression(actualEvent);
        }
    }

    /**
     * A progression that is not completed leaves the buttons unchanged. A completed one with no
     * event URL swaps register for add-to-calendar, and one with a URL turns register into a
     * details link.
     */
    private void onGetSponsorProgressionCompleted(SponsorFormProgression formProgression) {
        this.formProgression = formProgression;
        if (SponsorUtils.isSponsorFormCompleted(formProgression)) {
            // It stays null when the event or its inner event is missing, and null then counts as
            // empty below.
            String redirectUrl = null;
            if (this.event != null) {
                Event actualEvent = event.event();
                if (actualEvent != null) {
                    redirectUrl = actualEvent.url();
                }
            }
            if (com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(redirectUrl)) {
                view.hideRegisterButton();
                view.showAddToCalendarButton();
            } else {
                view.setRegisterButtonAsDetails();
            }
        }
    }

    private String getAddressString(Address address) {
        // A null address gives an empty string. Otherwise four parts are joined by single spaces:
        // street, zip, city, country.
        return address == null ? "" : String.format("%s %s %s %s",
                address.streetAddress(),
                address.zipCode(),
                address.cityName(),
                address.countryName());
    }

    private void getSponsorFormProgression(Event event) {
        String formId = event.linkedFormId();
        // An event with no linked form skips the progression lookup. With no URL as well, the
        // whole bottom bar is hidden; with a URL, the button becomes a details link.
        if (com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(formId)) {
            if (com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(event.url())) {
                view.hideRegisterButton();
                view.hideBottomBar();
            } else {
                view.setRegisterButtonAsDetails();
            }
        } else {
            // This is the asynchronous overload; its result reaches
            // onGetSponsorProgressionCompleted through the weakly held callback below.
            contentDatasource.getProgressionForSponsorForm(formId,
                                                            SponsorFormSourceType.EVENT,
                                                            event.id(),
                                                            new GetSponsorFormProgressionCallback(this));
        }
    }

    /**
     * The weak reference keeps a pending lookup from holding the presenter alive. If the presenter
     * has been collected when the result comes, the result is dropped.
     */
    private static class GetSponsorFormProgressionCallback implements ContentCallback<SponsorFormProgression> {
        private final WeakReference<EventsDetailsPresenter> callerWeak;

        private GetSponsorFormProgressionCallback(EventsDetailsPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(SponsorFormProgression content) {
            EventsDetailsPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetSponsorProgressionCompleted(content);
            }
        }
    }
}
