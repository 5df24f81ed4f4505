/*
 * Declares the appointment request form of a partner on top of the shared partner contact
 * contract. The presenter loads a sponsor, checks the dates the user picked and is told when
 * sending the form completes. The view shows either the picked dates or a no-appointments state,
 * and closes with two flags.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactMvp;

import java.util.List;

/**
 * Contract between the appointment request form of a partner and its presenter.
 */
interface PartnerContactAppointmentsMvp {

    /**
     * Also inherits the school-contact dialogs and the sponsor form redirect of the shared contact
     * view.
     */
    interface IView extends BasePartnerContactMvp.IView {

        void showWithAppointments(List<SponsorAppointmentDate> selectedDates);

        void showWithNoAppointments();

        /**
         * Reports whether school contact was accepted and whether the sponsor lies in one of the
         * user's wished domains.
         */
        void finishScreen(boolean isSchoolContactAccepted, boolean sponsorInUserWishedDomain);
    }

    interface IPresenter extends BasePartnerContactMvp.IPresenter<IView> {

        /**
         * Takes the sponsor together with its medias.
         */
        void loadData(SponsorWithMedias sponsor);

        /**
         * Returns false when the selection cannot be sent.
         */
        boolean onButtonValidateAppointmentClicked(List<SponsorAppointmentDate> selectedDates);

        /**
         * Called after the form is sent.
         */
        void onSendFormCompleted();
    }
}
