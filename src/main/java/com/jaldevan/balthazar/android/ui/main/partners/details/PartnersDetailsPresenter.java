/*
 * Presenter for one partner details page. loadSponsor either uses the given sponsor or fetches it,
 * with this class as the callback. onContentRetrieved then renders it, loads its events on an io
 * thread, picks which contact button to show and tracks views made without school contact consent.
 * Contact taps go through postSponsorForm. It either submits at once, or stores the form type in
 * pendingConsentContactSourceType until onSchoolContactAccepted resumes it. A finished submission
 * shows the lead-sent dialog, and a toast may follow when the dialog is dismissed.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PartnersDetailsPresenter extends BasePresenter<PartnersDetailsMvp.IView>
        implements PartnersDetailsMvp.IPresenter, ContentCallback<SponsorWithMedias> {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDatasource;
    private final CounterManager counterManager;
    private final LocalNotificationsService localNotificationsService;

    /**
     * Holds only the events load; releaseSubscription clears it.
     */
    private Subscription subscription;
    /**
     * Set by onContentRetrieved; the click handlers and form posting read it, so they rely on a
     * sponsor having been loaded first.
     */
    private SponsorWithMedias sponsor;
    private SponsorFormSourceType sourceType;

    /**
     * Non-null while a form submission waits for school contact consent; cleared on acceptance or
     * on cancel.
     */
    private SponsorFormSourceType pendingConsentContactSourceType;
    private boolean isSchoolContactAccepted = false;
    /**
     * Set when a form is sent and consumed when the confirmation dialog is dismissed.
     */
    private boolean hasPendingToastToDisplay;
    /**
     * Remains null until a non-empty events list arrives, and it is handed to the screens as is.
     */
    private List<EventWithLogo> sponsorEvents;

    PartnersDetailsPresenter(IContentDatasource contentDatasource, ILoginDatasource loginDatasource,
                             IAnalyticsManager analyticsManager, CounterManager counterManager, LocalNotificationsService localNotificationsService) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
        this.counterManager = counterManager;
        this.localNotificationsService = localNotificationsService;
    }

    @Override
    public void loadSponsor(String id, SponsorFormSourceType sourceType, SponsorWithMedias sponsor) {
        this.sourceType = sourceType;

        if (sponsor == null) {
            // Asynchronous path: the datasource later calls onContentRetrieved on this presenter.
            this.contentDatasource.getSponsorWithMedias(id, this);
        } else {
            onContentRetrieved(sponsor);
        }
    }

    @Override
    public void onContentImageClicked() {
        view.openPartnerContentScreen(sponsor, false, sponsorEvents);
    }

    @Override
    public void onVideoContentImageClicked() {
        view.openPartnerContentScreen(sponsor, true, sponsorEvents);
    }

    @Override
    public void onButtonEventsClicked() {
        this.view.openPartnerEventsScreen(this.sponsor, this.sponsorEvents);
    }

    @Override
    public void onContentRetrieved(SponsorWithMedias sponsor) {
        // Stored even when null; a null result renders nothing and changes no buttons.
        this.sponsor = sponsor;
        if (sponsor != null) {
            this.view.setContent(sponsor);

            loadSponsorEvents();

            isButtonContactAvailable();
            this.analyticsManager.sendPage(AnalyticsPage.PARTNER_DETAILS, sponsor.sponsor().title());

            // Consent is re-read on every load so later posting decisions use the current value.
            this.isSchoolContactAccepted = SponsorUtils.isSchoolContactAccepted(loginDatasource);

            if (!isSchoolContactAccepted) {
                // Not accepted yet, let's track this
                counterManager.profilingRGPDCounterManager().addSponsorViewWithoutSchoolContactAcceptance();
                localNotificationsService.scheduleLocalNotificationSponsorViewedWithoutContactAcceptance();
            }
        }
    }

    private void loadSponsorEvents() {
        // Without a sponsorId, no events are loaded and the events button keeps its current state.
        if (this.sponsor.sponsor().sponsorId() != null) {
            this.subscription = Observable.create(new Observable.OnSubscribe<List<EventWithLogo>>() {
                @Override
                public void call(Subscriber<? super List<EventWithLogo>> subscriber) {
                    // Runs on an io thread, because of subscribeOn. The result is delivered on the
                    // main thread, so the view is only touched there.
                    List<EventWithLogo> events = contentDatasource.getEventsListBySponsorId(sponsor.sponsor().sponsorId(), true);
                    subscriber.onNext(events);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<EventWithLogo>>() {
                @Override
                public void onCompleted() {
                    // Completion and error both release the subscription; on error the events
                    // button is left unchanged.
                    releaseSubscription();
                }

                @Override
                public void onError(Throwable e) {
                    releaseSubscription();
                }

                @Override
                public void onNext(List<EventWithLogo> events) {
                    onSponsorEventsRetrieved(events);
                }
            });
        }
    }

    private void onSponsorEventsRetrieved(List<EventWithLogo> events) {
        // An empty list hides the button and keeps any previously stored events.
        if (events.isEmpty()) {
            this.view.hideButtonEvents();

        } else {
            this.sponsorEvents = events;
            this.view.showButtonEvents();
        }
    }

    /**
     * Picks the contact button. With no brochure, no call and no chat URLs, it shows more-info
     * when a URL exists and otherwise hides the button. With brochure on and call off, a chat
     * button wins if any chat URL exists. Otherwise it shows the brochure button, or more-info
     * once a brochure form progression exists. With both off, the chat button shows. Any case with
     * call enabled shows the plain contact button. Example: brochure true, call false, both chat
     * URLs empty, no progression gives the brochure button.
     */
    private void isButtonContactAvailable() {

        if (!this.sponsor.sponsor().isBrochureEnabled()
                && !this.sponsor.sponsor().isCallEnabled()
                && TextUtils.isEmpty(this.sponsor.sponsor().messengerUrl())
                && TextUtils.isEmpty(this.sponsor.sponsor().whatsappUrl())) {
            if (!TextUtils.isEmpty(this.sponsor.sponsor().url())) {
                this.view.showButtonContactAsMoreInfo(this.sponsor.sponsor().url());
            } else {
                this.view.hideButtonContact();
            }

        } else if (this.sponsor.sponsor().isBrochureEnabled() && !this.sponsor.sponsor().isCallEnabled()
                && !this.view.showButtonContactForChat(this.sponsor.sponsor().messengerUrl(), this.sponsor.sponsor().whatsappUrl())) {
            // Only reached when showButtonContactForChat returned false; that call already showed
            // a chat button when it returned true.
            SponsorFormProgression progression =
                    this.contentDatasource.getProgressionForSponsorForm(this.sponsor.sponsor().linkedFormId(),
                            SponsorFormSourceType.SPONSOR_BROCHURE, this.sponsor.sponsor().id());
            if (progression != null) {
                this.view.showButtonContactAsMoreInfo(this.sponsor.sponsor().url());
            } else {
                this.view.showButtonContactAsBrochure();
            }

        } else if ((!this.sponsor.sponsor().isCallEnabled() && !this.sponsor.sponsor().isBrochureEnabled())){

            if (!TextUtils.isEmpty(this.sponsor.sponsor().messengerUrl())
                    || !TextUtils.isEmpty(this.sponsor.sponsor().whatsappUrl())){
                this.view.showButtonContactForChat(this.sponsor.sponsor().messengerUrl(), this.sponsor.sponsor().whatsappUrl());
            }

        } else {
            this.view.showButtonContact();
        }
    }

    @Override
    public void releaseSubscription() {
        // The field is nulled after unsubscribing, so repeated calls are no-ops.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }

    @Override
    public void onButtonContactBrochureClicked() {
        // The brochure button posts the form directly, without opening another screen.
        postSponsorForm(SponsorFormSourceType.SPONSOR_BROCHURE);
    }

    @Override
    public void onButtonContactClicked() {
        this.view.openPartnerContactScreen(this.sponsor);
    }

    @Override
    public void onSchoolContactAcceptanceFailedWithNetworkError() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(analyticsManager);
    }

    @Override
    public void onConfirmContactButtonClicked() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);

        // Without a pending submission, only the analytics event is sent.
        if (this.pendingConsentContactSourceType != null) {
            view.showProgressSchoolContactAcceptance();
            SponsorUtils.acceptSchoolContact(loginDatasource);
        }
    }

    @Override
    public void onSchoolContactAccepted() {
        isSchoolContactAccepted = true;

        // If the user was trying to send a form, let's finish what he was trying to do
        if (pendingConsentContactSourceType != null) {
            // Resumes the submission the user started before granting consent, with the loaded
            // sponsor.
            doPostSponsorForm(pendingConsentContactSourceType, sponsor.sponsor());
            // Cleared after posting so the same form is not sent again on a later acceptance.
            pendingConsentContactSourceType = null;
        }
    }

    @Override
    public void onConfirmContactCanceled() {
        pendingConsentContactSourceType = null;
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    @Override
    public void onButtonEditProfilingClicked() {
        AnalyticsUtils.trackEditProfileAfterRGPDConsent(analyticsManager);
        view.openProfilingScreen();
    }

    /**
     * Post the form of a sponsor according to its informations
     *
     * @param sourceType Type of the source to use
     *
     * @return true if form was directly sent, false if another step is necessary from user
     */
    private boolean postSponsorForm(SponsorFormSourceType sourceType) {

        // The click is tracked before the progression check, so taps on an already-sent form are
        // counted too.
        if (SponsorFormSourceType.MESSENGER == sourceType) {
            this.sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.MESSENGER);

        } else if (SponsorFormSourceType.WHATSAPP == sourceType) {
            this.sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.WHATSAPP);

        } else if (SponsorFormSourceType.SPONSOR_BROCHURE == sourceType) {
            this.sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.BROCHURE);

        } else if (SponsorFormSourceType.SPONSOR == sourceType) {
            this.sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.CALL);

        }

        final Sponsor sponsor = this.sponsor.sponsor();

        // An existing progression means this form, source and sponsor was already sent, so nothing
        // is posted and false is returned.
        SponsorFormProgression progression = this.contentDatasource.getProgressionForSponsorForm(sponsor.linkedFormId(), sourceType, sponsor.id());
        if (progression == null) {

            // Re-read here because consent may have changed since the sponsor was loaded.
            isSchoolContactAccepted = SponsorUtils.isSchoolContactAccepted(loginDatasource);
            if (isSchoolContactAccepted) {
                doPostSponsorForm(sourceType, sponsor);
                return true;

            } else {
                // Remembered so onSchoolContactAccepted can finish the submission after the
                // dialog.
                pendingConsentContactSourceType = sourceType;
                view.showMustAcceptSchoolContactDialog(sourceType);
            }
        }

        return false;
    }

    private void doPostSponsorForm(SponsorFormSourceType sourceType, Sponsor sponsor) {
        // The submission carries an empty value map.
        Map<String, Object> formWSValues = new HashMap<>();

        this.contentDatasource.submitSponsorForm(sponsor.linkedFormId(), sourceType, sponsor.id(), formWSValues);

        // Marking the progression COMPLETED makes later postSponsorForm calls skip this form and
        // makes the brochure branch show more-info.
        this.contentDatasource.setNewSponsorFormProgression(sponsor.linkedFormId(), sourceType, sponsor.id(), SponsorFormProgressionStatus.COMPLETED);

        // The contact button switches to more-info once the form is sent.
        view.showButtonContactAsMoreInfo(this.sponsor.sponsor().url());
        onSendFormCompleted();

        // Track SCHOOL CONTACT LEAD
        if (SponsorFormSourceType.SPONSOR_BROCHURE == sourceType) {
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.BROCHURE);

        } else if (SponsorFormSourceType.MESSENGER == sourceType) {
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.MESSENGER);

        } else if (SponsorFormSourceType.WHATSAPP == sourceType) {
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.WHATSAPP);

        } else if (SponsorFormSourceType.SPONSOR == sourceType) {
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.CALL);
        }
    }

    /**
     * Show the lead sent confirmation dialog; a toast follows it if the sponsor is not in the user's wished domains
     */
    private void onSendFormCompleted() {
        final boolean isSponsorInWishedDomains = SponsorUtils.isSponsorInUserWishedDomain(loginDatasource, sponsor.sponsor());
        // For example, a sponsor outside the user's wished domains sets the flag to true, so the
        // toast shows after the dialog closes.
        hasPendingToastToDisplay = !isSponsorInWishedDomains;
        view.showLeadSentConfirmationDialog();
    }

    @Override
    public void onShowLeadSentConfirmationDialogDismissed() {
        if (hasPendingToastToDisplay) {
            view.showToastMessage(false);
        }
        // Reset unconditionally so a later dismissal shows no toast until another form is sent.
        hasPendingToastToDisplay = false; // Do not display a toast anymore for this lead
    }

    /**
     * Send an analytics event following the method of contact used
     *
     * @param contactMethod contact method
     */
    private void sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD contactMethod) {
        // Guards the analytics call so a click before the sponsor is loaded sends no event.
        if (this.sponsor != null &&
                this.sponsor.sponsor() != null) {
            AnalyticsUtils.trackSchoolContactClickEvent(analyticsManager, this.sponsor.sponsor().title(), contactMethod);
        }
    }
}
