/*
 * Backs the partner detail content screen: loadData shows the text, stores the sponsor and its
 * events, picks how the contact button looks, and sends a page view. loadData must run first,
 * because every other handler reads the stored sponsor. A brochure click goes through
 * postSponsorForm. If no form progression exists yet and school contact is already accepted, the
 * form is submitted at once. Otherwise the source type is parked in
 * pendingConsentContactSourceType and a consent dialog is shown, and onSchoolContactAccepted
 * completes the parked submission. Each submission shows a confirmation dialog, and its dismissal
 * may show a toast decided at submit time.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.content;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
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

class PartnersDetailsContentPresenter extends BasePresenter<PartnersDetailsContentMvp.IView> implements PartnersDetailsContentMvp.IPresenter{

    private final IContentDatasource contentDatasource;
    private final ILoginDatasource loginDatasource;
    private final IAnalyticsManager analyticsManager;

    /**
     * Set by loadData and assumed non-null by every handler except sendAnalyticsClickEvent, which
     * checks it.
     */
    private SponsorWithMedias sponsor;
    private String sponsorId;
    private List<EventWithLogo> sponsorEvents;
    /**
     * Non-null only while a form post waits for the user's consent; cleared on cancel or after the
     * deferred submission.
     */
    private SponsorFormSourceType pendingConsentContactSourceType;
    /**
     * Set when a form is submitted and consumed when the confirmation dialog is dismissed.
     */
    private boolean hasPendingToastToDisplay;
    /**
     * Refreshed from loginDatasource on each form post and set true when the acceptance callback
     * arrives.
     */
    private boolean isSchoolContactAccepted;

    PartnersDetailsContentPresenter(IContentDatasource contentDatasource,
                                    IAnalyticsManager analyticsManager,
                                    ILoginDatasource loginDatasource) {
        this.contentDatasource = contentDatasource;
        this.loginDatasource = loginDatasource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadData(SponsorWithMedias sponsor,
                         String formattedContent,
                         List<EventWithLogo> sponsorEvents,
                         boolean isPartnerContact,
                         boolean isPartnerSecondaryContent) {

        // Content is set before anything else, and sponsor must be non-null or the next lines
        // throw.
        view.setContent(formattedContent);

        this.sponsor = sponsor;
        sponsorId = this.sponsor.sponsor().id();
        this.sponsorEvents = sponsorEvents;
        // A null list and an empty list both hide the events button.
        if(sponsorEvents == null || sponsorEvents.isEmpty()) {
            view.hideButtonEvents();
        }

        isButtonContactAvailable();

        // The secondary flag only chooses which analytics page is reported; the sponsor title goes
        // with either page.
        if(!isPartnerSecondaryContent){
            analyticsManager.sendPage(AnalyticsPage.PARTNER_CONTENT,this.sponsor.sponsor().title());
        }
        else {
            analyticsManager.sendPage(AnalyticsPage.PARTNER_SECONDARY_CONTENT,this.sponsor.sponsor().title());
        }
    }

    // Chooses how the contact button is shown from the sponsor's enabled contact methods
    private void isButtonContactAvailable(){
        // Case one: brochure, call and both chat URLs are all off, so the button falls back to the
        // sponsor URL or is hidden when that URL is empty.
        if(!sponsor.sponsor().isBrochureEnabled() && !sponsor.sponsor().isCallEnabled() && TextUtils.isEmpty(sponsor.sponsor().messengerUrl()) && TextUtils.isEmpty(sponsor.sponsor().whatsappUrl())){
            if(!TextUtils.isEmpty(sponsor.sponsor().url())){
                view.showButtonContactAsMoreInfo(sponsor.sponsor().url());
            }
            else{
                view.hideButtonContact();
            }
        }
        else if (sponsor.sponsor().isBrochureEnabled() && !sponsor.sponsor().isCallEnabled() && TextUtils.isEmpty(sponsor.sponsor().messengerUrl()) && TextUtils.isEmpty(sponsor.sponsor().whatsappUrl())) {
            SponsorFormProgression brochureProgression = contentDatasource.getProgressionForSponsorForm(sponsor.sponsor().linkedFormId(), SponsorFormSourceType.SPONSOR_BROCHURE,  sponsor.sponsor().id());
            if(brochureProgression != null){
                view.showButtonContactAsMoreInfo(sponsor.sponsor().url());
            }
            else{
                view.showButtonContactAsBrochure();
            }
        }
        else if(!sponsor.sponsor().isCallEnabled() && !sponsor.sponsor().isBrochureEnabled()){
            if(!TextUtils.isEmpty(sponsor.sponsor().messengerUrl()) || !TextUtils.isEmpty(sponsor.sponsor().whatsappUrl())) {
                view.showButtonContactForChat(sponsor.sponsor().messengerUrl(), sponsor.sponsor().whatsappUrl());
            }
        }
        else{
            view.showButtonContactAsContactDetails();
        }
    }

    @Override
    public void onContactButtonClicked() {
        view.openPartnerContactScreen(sponsor);
    }

    @Override
    public void onEventButtonClicked() {
        // The sponsor is fetched again by its stored id and not taken from the stored object. The
        // events list passed on is the one given to loadData.
        contentDatasource.getSponsorWithMedias(sponsorId,
                new ContentCallback<SponsorWithMedias>() {
                    @Override
                    public void onContentRetrieved(final SponsorWithMedias content) {
                        view.openPartnerEventsScreen(content, sponsorEvents);
                    }
                });
    }

    @Override
    public void onButtonContactBrochureClicked() {
        postSponsorForm(SponsorFormSourceType.SPONSOR_BROCHURE);
    }

    @Override
    public void onConfirmContactButtonClicked() {
        // The acceptance is tracked even when no source type is pending.
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);

        // The pending source type is kept here so onSchoolContactAccepted can finish the
        // submission after the acceptance request.
        if(pendingConsentContactSourceType != null){
            view.showProgressSchoolContactAcceptance();
            SponsorUtils.acceptSchoolContact(loginDatasource);
        }
    }

    @Override
    public void onSchoolContactAccepted() {
        isSchoolContactAccepted = true;
        //Si besoin on traite la fin du besoin de l'utiliseur
        if(pendingConsentContactSourceType != null) {
            // The pending type is cleared only after posting, so a repeated acceptance callback
            // finds null and does not submit twice.
            doPostSponsorForm(pendingConsentContactSourceType, sponsor.sponsor());
            pendingConsentContactSourceType = null;
        }
    }

    @Override
    public void onConfirmContactCanceled() {
        // Dropping the pending type means a later acceptance callback posts nothing.
        pendingConsentContactSourceType = null;
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    @Override
    public void onSchoolContactAcceptanceFailedWithNetworkError(){
        AnalyticsUtils.trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(analyticsManager);
    }

    @Override
    public void onButtonEditProfilingClicked() {
        AnalyticsUtils.trackEditProfileAfterRGPDConsent(analyticsManager);
        view.openProfilingScreen();
    }

    /**
     * Tracks the click for the matching contact method, then returns true only when the form was
     * submitted immediately. It returns false when a progression already exists, in which case
     * nothing more happens, and also when consent is still required.
     */
    private boolean postSponsorForm(SponsorFormSourceType sourceForm){
        if(SponsorFormSourceType.MESSENGER == sourceForm){
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.MESSENGER);
        }
        else if(SponsorFormSourceType.WHATSAPP == sourceForm){
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.WHATSAPP);
        }
        else if(SponsorFormSourceType.SPONSOR_BROCHURE == sourceForm){
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.BROCHURE);
        }
        else if(SponsorFormSourceType.SPONSOR == sourceForm){
            sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD.CALL);
        }

        Sponsor sponsor =  this.sponsor.sponsor();
        SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsor.linkedFormId(),sourceForm,sponsor.id());

        if(progression == null) {

            // Consent is re-read from loginDatasource on every post, not taken from the cached
            // field.
            isSchoolContactAccepted = SponsorUtils.isSchoolContactAccepted(loginDatasource);
            if(isSchoolContactAccepted){
                doPostSponsorForm(sourceForm, sponsor);
                return true;
            }
            else{
                pendingConsentContactSourceType = sourceForm;
                //1er étape : Boite de dialogue pour indiquer qu'on va contacter l'école, l'utilisateur doit confirmer son consentement
                view.showMustAcceptSchoolContactDialog(sourceForm);
            }
        }
        return false;
    }

    private void doPostSponsorForm(SponsorFormSourceType sourceForm, Sponsor sponsor){
        // The form is submitted with an empty value map; only the form id, source type and sponsor
        // id identify it.
        Map<String, Object> formWSValues = new HashMap<>();
        contentDatasource.submitSponsorForm(sponsor.linkedFormId(), sourceForm, sponsor.id(), formWSValues);
        // Recording COMPLETED makes later getProgressionForSponsorForm calls return non-null,
        // which blocks a repeat post and switches the brochure-only button to "more info".
        contentDatasource.setNewSponsorFormProgression(sponsor.linkedFormId(), sourceForm, sponsor.id(), SponsorFormProgressionStatus.COMPLETED);
        view.showButtonContactAsMoreInfo(this.sponsor.sponsor().url());
        onSendFormCompleted();

        // The lead event uses the same source-to-method mapping as the click event in
        // postSponsorForm.
        if(SponsorFormSourceType.SPONSOR_BROCHURE == sourceForm){
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.BROCHURE);
        }
        else if(SponsorFormSourceType.MESSENGER == sourceForm){
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.MESSENGER);
        }
        else if(SponsorFormSourceType.WHATSAPP == sourceForm){
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.WHATSAPP);
        }
        else if(SponsorFormSourceType.SPONSOR == sourceForm){
            AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, this.sponsor.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.CALL);
        }
    }

    private void sendAnalyticsClickEvent(AnalyticsConstants.CONTACT_METHOD contactMethod){
        // Guards the title lookup so a click before loadData sends no event instead of throwing.
        if(sponsor != null && sponsor.sponsor() != null) {
            AnalyticsUtils.trackSchoolContactClickEvent(analyticsManager, sponsor.sponsor().title(), contactMethod);
        }
    }

    private void onSendFormCompleted(){
        // The flag is computed before the dialog opens, so the dismissal handler only reads a
        // stored value.
        hasPendingToastToDisplay = !SponsorUtils.isSponsorInUserWishedDomain(loginDatasource, sponsor.sponsor());
        view.showLeadSentConfirmationDialog();
    }

    @Override
    public void onShowLeadSentConfirmationDialogDismissed() {
        // Toast is pending when the sponsor is outside the user's wished domains
        if(hasPendingToastToDisplay){
            view.showToastMessage(false);
        }

        // Reset even when no toast was shown, so a later dismissal cannot repeat it.
        hasPendingToastToDisplay = false;
    }
}
