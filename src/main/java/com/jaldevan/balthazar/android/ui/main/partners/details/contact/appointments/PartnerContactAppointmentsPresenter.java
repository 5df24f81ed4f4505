/*
 * Drives the appointment screen. It loads any saved appointment dates for a sponsor and, on
 * validation, either submits them or, when school contact consent is missing, keeps them pending
 * and asks the view for the consent dialog. The pending source type and dates are shared by
 * onButtonValidateAppointmentClicked, onConfirmContactButtonClicked and onSchoolContactAccepted,
 * which expect to run in that order. Each submission records a completed progression, tracks
 * analytics and asks the view to finish with the consent and wished-domain flags.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormAppointmentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PartnerContactAppointmentsPresenter extends BasePresenter<PartnerContactAppointmentsMvp.IView>
        implements PartnerContactAppointmentsMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final ILoginDatasource loginDatasource;
    private final IAnalyticsManager analyticsManager;

    /**
     * Set in loadData. Every later method reads sponsor.sponsor(), so loadData must run before
     * them.
     */
    private SponsorWithMedias sponsor;
    /**
     * Dates held back while consent is pending. They are cleared only after a pending submission
     * goes out.
     */
    private List<SponsorAppointmentDate> pendingAppointmentsDate;
    /**
     * Non-null only while a consent dialog is pending. onConfirmContactButtonClicked acts only in
     * that case.
     */
    private SponsorFormSourceType pendingConsentContactSourceType;
    private boolean isSchoolContactAccepted;

    PartnerContactAppointmentsPresenter(IContentDatasource contentDatasource,
                                        ILoginDatasource loginDatasource,
                                        IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
    }

    @Override
    public void loadData(SponsorWithMedias sponsor) {
        this.sponsor = sponsor;
        // The sponsor title labels both the page view and the open-appointment event.
        analyticsManager.sendPage(AnalyticsPage.PARTNER_CONTACT_APPOINTMENT, sponsor.sponsor().title());
        AnalyticsUtils.trackOpenApppointment(analyticsManager, sponsor.sponsor().title());
        refreshAppointments(sponsor);
    }

    @Override
    public void onConfirmContactButtonClicked() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);
        if (pendingConsentContactSourceType != null) {
            // Progress is shown and acceptance is requested only when a validation is waiting on
            // consent. Otherwise only the analytics event is sent.
            view.showProgressSchoolContactAcceptance();
            SponsorUtils.acceptSchoolContact(loginDatasource);
        }
    }

    @Override
    public void onSchoolContactAccepted() {
        isSchoolContactAccepted = true;
        // A pending appointments submission is sent with the stored dates, then both pending
        // fields are cleared so a later acceptance cannot send it again.
        if (SponsorFormSourceType.SPONSOR_APPOINTMENTS  == pendingConsentContactSourceType) {
            doPostSponsorFormAppointment(SponsorFormSourceType.SPONSOR_APPOINTMENTS, sponsor.sponsor(), pendingAppointmentsDate);
            pendingConsentContactSourceType = null;
            pendingAppointmentsDate = null;
        }
    }

    @Override
    public void onShowLeadSentConfirmationDialogDismissed() {
        // Nothing to do
    }

    @Override
    public void onConfirmContactCanceled() {
        // Only the source type is cleared. That alone makes later confirm and accept callbacks
        // skip the pending dates.
        pendingConsentContactSourceType = null;
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    @Override
    public void onSchoolContactAcceptanceFailedWithNetworkError() {
        AnalyticsUtils.trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(analyticsManager);
    }

    @Override
    public void onSendFormCompleted() {
        // Passes the consent flag stored by the last validation or acceptance, together with a
        // wished-domain check on the current sponsor.
        view.finishScreen(isSchoolContactAccepted, SponsorUtils.isSponsorInUserWishedDomain(loginDatasource, sponsor.sponsor()));
    }

    @Override
    public boolean onButtonValidateAppointmentClicked(List<SponsorAppointmentDate> selectedDates) {
        boolean completed = false;

        // Consent is re-read from the login datasource on each validation, and the result is kept
        // for finishScreen.
        isSchoolContactAccepted = SponsorUtils.isSchoolContactAccepted(loginDatasource);
        if (isSchoolContactAccepted) {
            completed = doPostSponsorFormAppointment(SponsorFormSourceType.SPONSOR_APPOINTMENTS, sponsor.sponsor(), selectedDates);
        } else {
            pendingConsentContactSourceType = SponsorFormSourceType.SPONSOR_APPOINTMENTS;
            pendingAppointmentsDate = selectedDates;
            // The dates wait until onSchoolContactAccepted sends them. The method then returns
            // false.
            view.showMustAcceptSchoolContactDialog(SponsorFormSourceType.SPONSOR_APPOINTMENTS);
        }

        return completed;
    }

    private boolean doPostSponsorFormAppointment(SponsorFormSourceType sourceType, Sponsor item, List<SponsorAppointmentDate> dates) {
        // An empty map is sent, so only the dates carry the user's input.
        Map<String, Object> formWSValues = new HashMap<>();
        contentDatasource.submitSponsorFormAppointment(item.linkedFormId(), sourceType, item.id(), formWSValues, dates);
        // Storing a COMPLETED progression with these dates lets refreshAppointments find and
        // prefill them the next time the screen loads.
        contentDatasource.setNewSponsorFormAppointmentProgression(item.linkedFormId(), sourceType, item.id(), SponsorFormProgressionStatus.COMPLETED, dates);
        AnalyticsUtils.trackConfirmCall(analyticsManager, item.title(), dates.size());
        // Finishing is triggered right after the two datasource calls return, so it does not wait
        // for any later result from them.
        onSendFormCompleted();
        return true;
    }

    private void refreshAppointments(SponsorWithMedias sponsor){
        SponsorFormAppointmentProgression progressionAppointments = contentDatasource.getProgressionForSponsorFormAppointments(sponsor.sponsor().linkedFormId(), SponsorFormSourceType.SPONSOR_APPOINTMENTS, sponsor.sponsor().id());
        // Saved dates lead to prefilled rows. Both a null progression and an empty date list lead
        // to the empty-row state.
        if(progressionAppointments != null && !progressionAppointments.appointmentDates().isEmpty()) {
            view.showWithAppointments(progressionAppointments.appointmentDates());
        }else {
            view.showWithNoAppointments();
        }
    }
}
