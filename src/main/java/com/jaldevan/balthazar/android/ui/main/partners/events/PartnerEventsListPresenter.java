/*
 * Drives the list of one sponsor's events. It fetches the sponsor with its media, builds one list
 * item per event on a background thread, and hands the sponsor and the items to the view. Each
 * item's register button depends on whether the event links a form, whether that form's
 * progression counts as completed, and whether the event has a URL. A register click either opens
 * the URL, submits an empty form at once, or first asks for school-contact consent, keeping the
 * item and position in pending fields until the consent callbacks arrive. Submitting marks the
 * progression completed, turns on sharing for that event and refreshes its row.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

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
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PartnerEventsListPresenter extends BasePresenter<PartnerEventsListMvp.IView>
        implements PartnerEventsListMvp.IPresenter{

    /**
     * Set when the sponsor lookup returns. The click handlers read its sponsor for analytics, so
     * they expect loadData to have delivered a non-null sponsor first.
     */
    private SponsorWithMedias sponsorWithMedia;
    private Subscription subscription;
    /**
     * Ids of events whose form was submitted while this presenter lives. The set is held in memory
     * only, and each item setup rebuilds its sharing flag from it.
     */
    private Set<String> eventsWithShareButton = new HashSet<>();
    /**
     * Item waiting on consent. It is set when register is clicked before school contact is
     * accepted, and cleared (with position -1) when the consent dialog is canceled. The consent
     * and lead-dialog callbacks read it.
     */
    private PartnerEventListItem pendingRegisterConsentItem;
    /**
     * Event of the last submitted form. It is set before the confirmation dialog opens and cleared
     * when that dialog is dismissed.
     */
    private Event pendingEvent;
    private int pendingRegisterConsentItemPosition;
    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDatasource;

    PartnerEventsListPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager,
                               ILoginDatasource loginDatasource) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
    }

    @Override
    public void loadData(String sponsorId, final List<EventWithLogo> events) {
        // Items are built only after the sponsor arrives, because the view receives it with the
        // list. A null sponsor leaves the view untouched and sends no analytics page.
        contentDatasource.getSponsorWithMedias(sponsorId, new ContentCallback<SponsorWithMedias>() {
            @Override
            public void onContentRetrieved(SponsorWithMedias content) {
                sponsorWithMedia = content;
                if (sponsorWithMedia!=null){
                    // An empty event list skips the build, so setContentList and
                    // displayContentList are never called for it.
                    if (!events.isEmpty()) {
                        loadEventsWithSponsorFormsProgression(events);
                    }
                    analyticsManager.sendPage(AnalyticsPage.PARTNER_EVENTS_LIST, sponsorWithMedia.sponsor().title());
                }
            }
        });
    }

    private void loadEventsWithSponsorFormsProgression(final List<EventWithLogo> events) {
        // Stops any earlier build still running, so an older result cannot reach the view after a
        // newer one.
        releaseSubscription();
        // Runs on the io scheduler because each item setup queries form progression from the
        // datasource. The result is observed on the main thread so the view can be touched.
        subscription = Observable.create(new Observable.OnSubscribe<List<PartnerEventListItem>>() {
            @Override
            public void call(Subscriber<? super List<PartnerEventListItem>> subscriber) {
                List<PartnerEventListItem> items = new ArrayList<>(events.size());
                for(EventWithLogo event : events) {
                    PartnerEventListItem item = PartnerEventListItem.create(event);
                    setupSponsorEventListItem(event, item);
                    items.add(item);
                }
                // Emits the whole list once and then completes, so onNext runs a single time per
                // build.
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<PartnerEventListItem>>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            // Errors only release the subscription; the view keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {
                releaseSubscription();
            }

            @Override
            public void onNext(List<PartnerEventListItem> items) {
                onEventsCompleted(items);
            }
        });
    }

    private void onEventsCompleted(List<PartnerEventListItem> items){
        view.setContentList(sponsorWithMedia, items);
        view.displayContentList();
    }

    /**
     * Sets the register and sharing flags on the given item in place and returns that same item.
     * For example, a linked form whose progression is not completed always gets a register button
     * shown as register, whatever the URL. No form and an empty URL gives no button. A completed
     * form is treated like no form.
     */
    private PartnerEventListItem setupSponsorEventListItem(EventWithLogo event, PartnerEventListItem item){
        if (TextUtils.isEmpty(event.event().linkedFormId())){
            if (TextUtils.isEmpty(event.event().url())) {
                item.setHasRegisterButton(false);
            }else{
                item.setHasRegisterButton(true);
                item.setShowRegisterButtonAsDetails(true);
            }
        }else {
            SponsorFormProgression sponsorFormProgression =  contentDatasource
                    .getProgressionForSponsorForm(event.event().linkedFormId(), SponsorFormSourceType.EVENT,
                                                  event.event().id());
            if (SponsorUtils.isSponsorFormCompleted(sponsorFormProgression)){
                if (TextUtils.isEmpty(event.event().url())) {
                    item.setHasRegisterButton(false);
                }else{
                    item.setHasRegisterButton(true);
                    item.setShowRegisterButtonAsDetails(true);
                }
            }else{
                item.setHasRegisterButton(true);
                item.setShowRegisterButtonAsDetails(false);
            }
        }
        // Sharing is recomputed from the set on every call, so a refreshed row keeps it.
        item.setShowSharing(eventsWithShareButton.contains(event.event().id()));
        return item;
    }

    @Override
    public void onSubscribeEventButtonClicked(PartnerEventListItem item, int position) {

        Event event = item.event().event();

        AnalyticsUtils.trackClickSubscribeEventEvent(analyticsManager, sponsorWithMedia.sponsor(), event);

        // Progression is read again at click time rather than taken from the item's flags, since a
        // submit may have changed it after the list was built.
        SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(event.linkedFormId(),
                SponsorFormSourceType.EVENT, event.id());

        // A completed form with an empty URL does nothing beyond the analytics event.
        if (progression != null && progression.status() == SponsorFormProgressionStatus.COMPLETED) {

            if (!android.text.TextUtils.isEmpty(event.url())) {
                view.launchUrlIntent(event.url());
            }

        } else {
            // Without accepted school contact, the click is parked and the consent dialog is
            // shown; the send happens later in onSchoolContactAccepted.
            if (SponsorUtils.isSchoolContactAccepted(loginDatasource)) {
                sendSponsorForm(item, position);
            } else {
                pendingRegisterConsentItem = item;
                pendingRegisterConsentItemPosition = position;
                view.showMustAcceptSchoolContactDialog(SponsorFormSourceType.EVENT);
            }
        }
    }

    private void sendSponsorForm(PartnerEventListItem item, int position) {
        Event event = item.event().event();

        AnalyticsUtils.trackLeadSubscribeEventEvent(analyticsManager, sponsorWithMedia.sponsor(), event);

        // The form is sent with an empty value map. The progression is then written as completed,
        // so the next item setup shows the details or no-button state.
        Map<String, Object> formWSValues = new HashMap<>();
        contentDatasource.submitSponsorForm(event.linkedFormId(), SponsorFormSourceType.EVENT, event.id(), formWSValues);
        contentDatasource.setNewSponsorFormProgression(event.linkedFormId(), SponsorFormSourceType.EVENT, event.id(), SponsorFormProgressionStatus.COMPLETED);

        // Set before the dialog opens so that onShowLeadSentConfirmationDialogDismissed can see
        // it.
        pendingEvent = item.event().event();
        view.showLeadSentConfirmationDialog();

        // Adding the id before setup makes setupSponsorEventListItem turn sharing on;
        // setShowSharing(true) below sets it again directly.
        eventsWithShareButton.add(item.event().event().id());
        PartnerEventListItem updatedItem = setupSponsorEventListItem(item.event(), item);
        updatedItem.setShowSharing(true);
        view.refreshEvent(updatedItem, position);
    }

    @Override
    public void onMoreDetailsEventButtonClicked(PartnerEventListItem item, int position) {
        Event event = item.event().event();
        if (!android.text.TextUtils.isEmpty(event.url())) {
            view.launchUrlIntent(event.url());
        }
    }

    @Override
    public void onAddToCalendarButtonClicked(Event event) {
        // A null address becomes an empty string in the calendar intent.
        AnalyticsUtils.trackAddEventCalendarEvent(analyticsManager, sponsorWithMedia.sponsor().title(), event.title());
        view.launchAddToCalendarIntent(event.title(), event.dateStart(), event.dateEnd(), getAddressString(event.address()));
    }

    @Override
    public void onAddToCalendarDialogDismissed() {
        // Nothing to do
    }

    /**
     * Same as add-to-calendar, but uses the address text the view has already formatted instead of
     * building it here.
     */
    @Override
    public void onDateClicked(Event event, String formattedAddress) {
        AnalyticsUtils.trackAddEventCalendarEvent(analyticsManager, sponsorWithMedia.sponsor().title(), event.title());
        view.launchAddToCalendarIntent(event.title(), event.dateStart(), event.dateEnd(), formattedAddress);
    }

    @Override
    public void onAddressClicked(Event event, String formattedAddress) {
        view.launchViewLocationIntent(formattedAddress);
    }

    @Override
    public void releaseSubscription() {
        // The field is reset only when an unsubscribe actually happens; an already-finished
        // subscription stays referenced until the next build replaces it.
        if (subscription!=null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onConfirmContactButtonClicked() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);
        // Acceptance starts only when a click is waiting on it. The result comes back through
        // onSchoolContactAccepted or the network-error callback.
        if (pendingRegisterConsentItem != null) {
            view.showProgressSchoolContactAcceptance();
            SponsorUtils.acceptSchoolContact(loginDatasource);
        }
    }

    @Override
    public void onSchoolContactAccepted() {
        // Position -1 marks a canceled request, so a late acceptance after cancel sends nothing.
        if (pendingRegisterConsentItem != null && pendingRegisterConsentItemPosition >= 0) {
            sendSponsorForm(pendingRegisterConsentItem, pendingRegisterConsentItemPosition);
        }
    }

    @Override
    public void onSchoolContactAcceptanceFailedWithNetworkError() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(analyticsManager);
    }

    @Override
    public void onShowLeadSentConfirmationDialogDismissed() {
        // Add-to-calendar is offered only after a send that went through the consent path, while
        // that item is still held with a position above zero. pendingEvent is cleared either way;
        // the pending item stays.
        if (pendingEvent != null && pendingRegisterConsentItem != null && pendingRegisterConsentItemPosition > 0) {
            view.showAddToCalendarButton(pendingRegisterConsentItem, pendingRegisterConsentItemPosition);
        }
        pendingEvent = null;
    }

    @Override
    public void onConfirmContactCanceled() {
        // The -1 position is the marker that onSchoolContactAccepted checks.
        pendingRegisterConsentItem = null;
        pendingRegisterConsentItemPosition = -1;
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    @Override
    public void onButtonEditProfilingClicked() {
        AnalyticsUtils.trackEditProfileAfterRGPDConsent(analyticsManager);
        view.openProfilingScreen();
    }


    @Override
    public void onShareButtonClicked(PartnerEventListItem currentItem,int position) {
        EventWithLogo event = currentItem.event();
        // The sponsor is looked up by the event's form id rather than taken from sponsorWithMedia.
        // When none is found, the share dialog is opened without a sponsor title. The analytics
        // event is sent even when no dialog opens.
        Sponsor sponsor = contentDatasource.getSponsorWithEventSponsorFormId(event.event().linkedFormId());

        if (sponsor!=null && event.event()!=null){
            view.displayShareDialog(SharingType.EVENT, event.event().id(), event.event().title(), sponsor.title(),
                    FormatUtils.formatDate(event.event().dateStart()));
        }else if (event.event()!=null && sponsor==null){
            view.displayShareDialog(SharingType.EVENT_NO_SPONSOR_INFO, event.event().id(), event.event().title(),
                                    FormatUtils.formatDate(event.event().dateStart()));
        }
        AnalyticsUtils.trackShareActionFrom(analyticsManager, "event_subscription");
    }

    /**
     * Joins the four parts with single spaces, for example "1 Main St", "75001", "Paris", "France"
     * gives "1 Main St 75001 Paris France". String.format prints a null part as the text null.
     */
    private String getAddressString(Address address) {
        return address == null ? "" : String.format("%s %s %s %s", address.streetAddress(), address.zipCode(),
                                                    address.cityName(), address.countryName());
    }

}
