/*
 * Drives the partner contact screen. loadData stores the sponsor, logs the page view and, for each
 * channel (brochure, call, chat), either hides the card or sets its button depending on whether a
 * form progression already exists for that sponsor and source type. Button handlers go through
 * postSponsorForm, which logs a click event and, when no progression exists, either submits at
 * once if school contact consent is already given or stores the source type and asks the view for
 * consent. The consent accept and cancel handlers then resume or drop that pending source type.
 * loadData must run before any handler, because the handlers read the stored sponsor.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormAppointmentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.HashMap;
import java.util.Map;

class PartnerContactPresenter extends BasePresenter<PartnerContactMvp.IView>
        implements PartnerContactMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final ILoginDatasource loginDatasource;
    private final IAnalyticsManager analyticsManager;

    /**
     * Consent state, re-read from the login datasource on each post that has no progression, and
     * set to true once acceptance succeeds.
     */
    private boolean isSchoolContactAccepted;
    /**
     * Source type waiting for consent; it is non-null only between showing the consent dialog and
     * the accept or cancel handler.
     */
    private SponsorFormSourceType pendingConsentContactSourceType;
    private SponsorWithMedias sponsor;
    /**
     * Set when a lead is sent and true when the sponsor is outside the user's wished domain; it is
     * read and then cleared when the success dialog is dismissed.
     */
    private boolean hasPendingToastToDisplay;

    PartnerContactPresenter(IContentDatasource contentDatasource, ILoginDatasource loginDatasource,
                            IAnalyticsManager analyticsManager ) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
    }

    @Override
    public void loadData(SponsorWithMedias sponsor) {
        this.sponsor = sponsor;
        analyticsManager.sendPage(AnalyticsPage.PARTNER_CONTACT, sponsor.sponsor().title());

        // A non-null progression means this sponsor's form was already submitted for this source
        // type, so the button turns into a more-info link to the sponsor URL instead of offering a
        // new request.
        if (!sponsor.sponsor().isBrochureEnabled()) {
            view.hideCardBrochure();
        }
        else {
            SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsor.sponsor().linkedFormId(),
                    SponsorFormSourceType.SPONSOR_BROCHURE, sponsor.sponsor().id());
            if (progression != null) {
                view.setButtonBrochureAsMoreInfo(sponsor.sponsor().url());
            }
            else {
                view.showButtonBrochure();
            }
        }
        if (!sponsor.sponsor().isCallEnabled()) {
            // If no call is enabled, hide appointments meta card too
            view.hideCardCall();
            view.hideCardEditAppointments();
            view.hideCardRequestAppointments();
        }
        else {
            SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsor.sponsor().linkedFormId(),
                    SponsorFormSourceType.SPONSOR, sponsor.sponsor().id());
            if (progression != null) {
                view.setButtonCallAsMoreInfo(sponsor.sponsor().url());
            }
            else {
                view.showButtonCall();
            }
            // Appointment cards are only evaluated when calls are enabled; loadAppointments hides
            // one of the two appointment cards.
            loadAppointments();
        }

        // The chat card stays when at least one of the two URLs is non-empty, and both URLs are
        // passed on even if one of them is empty.
        if (TextUtils.isEmpty(sponsor.sponsor().whatsappUrl())
                && TextUtils.isEmpty(sponsor.sponsor().messengerUrl())) {
            view.hideCardChat();
        }
        else {
            view.setContactChatUrls(sponsor.sponsor().messengerUrl(), sponsor.sponsor().whatsappUrl());
        }
    }

    @Override
    public void onButtonBrochureClicked() {
        postSponsorForm(SponsorFormSourceType.SPONSOR_BROCHURE);
    }

    @Override
    public void onButtonCallClicked() {
        postSponsorForm(SponsorFormSourceType.SPONSOR);
    }

    @Override
    public void onButtonAppointmentsClicked() {
        view.openAppointmentsFormScreen(sponsor);
    }

    @Override
    public void onChatButtonClicked(SponsorFormSourceType sourceType) {
        Sponsor sponsor = this.sponsor.sponsor();
        // Example: MESSENGER with an existing progression opens the app here, and postSponsorForm
        // then only logs the click and returns false. Without a progression, the app opens only
        // after a submit, in refreshAfterPostSponsorForm.
        SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsor.linkedFormId(),
                sourceType, sponsor.id());

        // If the form is already submitted go directly to the chat
        if (progression != null) {
            if (SponsorFormSourceType.MESSENGER == sourceType) {
                view.openMessengerApp();
            }
            else if (SponsorFormSourceType.WHATSAPP == sourceType) {
                view.openWhatsAppApp();
            }
        }
        postSponsorForm(sourceType, progression);
    }

    /**
     * Looks up the progression and delegates to the overload; returns true only when the form was
     * submitted right away.
     */
    private boolean postSponsorForm(SponsorFormSourceType sourceType) {
        Sponsor sponsor = this.sponsor.sponsor();
        SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(
                sponsor.linkedFormId(), sourceType, sponsor.id());
       return postSponsorForm(sourceType, progression);
    }

    private boolean postSponsorForm(SponsorFormSourceType sourceType, SponsorFormProgression progression) {

        // Check first if user is already aware to share its data with the school contact
        // Otherwise display a popin to ask for consent.
        // ALso send analytics for contact invitation here
        if (SponsorFormSourceType.MESSENGER == sourceType) {
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.MESSENGER);
        }
        else if (SponsorFormSourceType.WHATSAPP == sourceType) {
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.WHATSAPP);
        }
        else if (SponsorFormSourceType.SPONSOR_BROCHURE == sourceType) {
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.BROCHURE);
        }
        else if (SponsorFormSourceType.SPONSOR == sourceType) {
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.CALL);
        }

        // With an existing progression nothing happens beyond the click event above.
        if (progression == null) {
            // Consent is read again on every attempt rather than taken from the cached field.
            isSchoolContactAccepted = SponsorUtils.isSchoolContactAccepted(loginDatasource);
            if (isSchoolContactAccepted) {
                return doPostSponsorForm(sourceType, sponsor.sponsor());
            }

            // Remembered so that onSchoolContactAccepted can post for this same source once
            // consent arrives.
            this.pendingConsentContactSourceType = sourceType;
            view.showMustAcceptSchoolContactDialog(sourceType);
        }
        return false;
    }

    /**
     * Submits with an empty value map, then records a COMPLETED progression. Later lookups then
     * return non-null, so buttons stay in more-info mode and chat opens directly. After that it
     * updates the view and shows the confirmation.
     */
    private boolean doPostSponsorForm(SponsorFormSourceType sourceType, Sponsor sponsor) {
        Map<String, Object> formWSValues = new HashMap<>();
        contentDatasource.submitSponsorForm(sponsor.linkedFormId(), sourceType,
                sponsor.id(), formWSValues);
        contentDatasource.setNewSponsorFormProgression(sponsor.linkedFormId(), sourceType,
                sponsor.id(), SponsorFormProgressionStatus.COMPLETED);
        refreshAfterPostSponsorForm(sourceType);
        onSendFormCompleted();
        return true;
    }

    /**
     * Logs a lead event after a submit, unlike sendAnalyticsClickEvent, which logs taps; both
     * return silently when no sponsor is loaded.
     */
    private void sendAnalyticsEvent(AnalyticsConstants.CONTACT_METHOD method) {
        if (this.sponsor == null || this.sponsor.sponsor() == null) {
            return ;
        }
        AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, sponsor.sponsor().title(), method);
    }

    private void sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD method) {
        if (this.sponsor == null || this.sponsor.sponsor() == null) {
            return ;
        }
        AnalyticsUtils.trackSchoolContactClickEvent(analyticsManager, sponsor.sponsor().title(), method);
    }

    @Override
    public void onConfirmContactButtonClicked() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);

        // Acceptance starts only when a request is waiting; the form itself is posted later, in
        // onSchoolContactAccepted.
        if (pendingConsentContactSourceType != null) {
            view.showProgressSchoolContactAcceptance();
            SponsorUtils.acceptSchoolContact(loginDatasource);
        }
    }

    @Override
    public void onSchoolContactAccepted() {
        isSchoolContactAccepted = true;
        // Pending is cleared after posting, so a repeated acceptance callback does not submit a
        // second time.
        if (pendingConsentContactSourceType != null) {
            doPostSponsorForm(pendingConsentContactSourceType, sponsor.sponsor());
            pendingConsentContactSourceType = null;
        }
    }

    @Override
    public void onConfirmContactCanceled() {
        // Once pending is cleared, a later acceptance callback posts nothing.
        this.pendingConsentContactSourceType = null;
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    /**
     * Logs the lead for the channel; chat channels open their app, while brochure and call switch
     * their button to the sponsor URL. Other source types do nothing here.
     */
    private void refreshAfterPostSponsorForm(SponsorFormSourceType sourceType) {
        if (SponsorFormSourceType.MESSENGER == sourceType) {
            sendAnalyticsEvent(AnalyticsConstants.CONTACT_METHOD.MESSENGER);
            view.openMessengerApp();
        }
        else if (SponsorFormSourceType.WHATSAPP == sourceType) {
            sendAnalyticsEvent(AnalyticsConstants.CONTACT_METHOD.WHATSAPP);
            view.openWhatsAppApp();
        }
        else if (SponsorFormSourceType.SPONSOR_BROCHURE == sourceType) {
            sendAnalyticsEvent(AnalyticsConstants.CONTACT_METHOD.BROCHURE);
            view.setButtonBrochureAsMoreInfo(sponsor.sponsor().url());
        }
        else if (SponsorFormSourceType.SPONSOR == sourceType) {
            sendAnalyticsEvent(AnalyticsConstants.CONTACT_METHOD.CALL);
            view.setButtonCallAsMoreInfo(sponsor.sponsor().url());
        }
    }

    @Override
    public void onButtonEditProfilingClicked() {
        AnalyticsUtils.trackEditProfileAfterRGPDConsent(analyticsManager);
        view.openProfilingScreen();
    }

    public void onSendFormCompleted() {
        // A toast is owed only when the sponsor is outside the user's wished domain; it is shown
        // after the dialog closes.
        this.hasPendingToastToDisplay = !SponsorUtils.isSponsorInUserWishedDomain(loginDatasource, sponsor.sponsor());
        // Then display the request success confirmation as a Dialog
        view.showLeadSentConfirmationDialog();
    }

    /**
     * Shows the toast at most once per sent lead, because the flag is reset on every dismissal
     * whether or not it was set.
     */
    @Override
    public void onShowLeadSentConfirmationDialogDismissed() {
        // Wait for the dialog to be dismissed before pushing the toast.
        if (this.hasPendingToastToDisplay) {
            view.showToastMessage(false);
        }
        // Clean pending value anyway
        this.hasPendingToastToDisplay = false;
    }

    @Override
    public void onSchoolContactAcceptanceFailedWithNetworkError() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(analyticsManager);
    }

    @Override
    public void onLeadAppointmentSent(boolean isSponsorInUserWishedDomain) {
        // Same flow as onSendFormCompleted, but the caller supplies the domain check result for
        // appointment leads.
        this.hasPendingToastToDisplay = !isSponsorInUserWishedDomain;
        // Then display the request success confirmation as a Dialog
        view.showLeadSentConfirmationDialog();
    }

    @Override
    public void loadAppointments() {
        // The edit card is shown when at least one appointment date is saved. A null progression
        // and an empty date list both count as none, which hides the edit card and leaves the
        // request card.
        SponsorFormAppointmentProgression progressionAppointments = contentDatasource.getProgressionForSponsorFormAppointments(sponsor.sponsor().linkedFormId(),
                SponsorFormSourceType.SPONSOR_APPOINTMENTS, sponsor.sponsor().id());

        if (progressionAppointments != null && !progressionAppointments.appointmentDates().isEmpty()) {
            view.showWithAppointments(progressionAppointments.appointmentDates());
            view.hideCardRequestAppointments();
        }
        else {
            view.hideCardEditAppointments();
        }
    }
}
