/*
 * Defines the contract between the sponsor contact fragment and its presenter. IView lists the
 * commands the presenter gives the screen: hide cards, wire buttons, open apps or screens, and
 * show appointments. IPresenter lists the loads and user events the fragment reports back.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;

import java.util.List;

interface PartnerContactMvp {

    interface IView extends BasePartnerContactMvp.IView, ISponsorFormRedirectView {

        void hideCardBrochure();

        void hideCardCall();

        void hideCardChat();

        void showButtonBrochure();

        void showButtonCall();

        /**
         * Either URL may be null; in the fragment, both being unusable hides the chat card.
         */
        void setContactChatUrls(@Nullable String messengerUrl, @Nullable String whatsappUrl);

        /**
         * In the fragment, the URL is turned into a view intent, and the button is hidden if that
         * fails.
         */
        void setButtonBrochureAsMoreInfo(String formattedWebsite);

        void setButtonCallAsMoreInfo(String formattedWebsite);

        void openMessengerApp();

        void openWhatsAppApp();

        void openProfilingScreen();

        /**
         * The fragment shows its message only when the value is false.
         */
        void showToastMessage(boolean isSponsorInUserWishedDomain);

        void showWithAppointments(List<SponsorAppointmentDate> selectedDates);

        void hideCardEditAppointments();

        void hideCardRequestAppointments();

        void openAppointmentsFormScreen(SponsorWithMedias sponsor);

    }

    interface IPresenter extends BasePartnerContactMvp.IPresenter<IView> {

        /**
         * The fragment calls this on every onStart.
         */
        void loadData(SponsorWithMedias sponsor);

        /**
         * The fragment calls this after the appointments form returns successfully, just before
         * onLeadAppointmentSent.
         */
        void loadAppointments();

        void onButtonBrochureClicked();

        void onButtonCallClicked();

        /**
         * The type tells the presenter which chat app was tapped, Messenger or WhatsApp.
         */
        void onChatButtonClicked(SponsorFormSourceType type);

        void onButtonEditProfilingClicked();

        void onLeadAppointmentSent(boolean isSponsorInUserWishedDomain);

        void onButtonAppointmentsClicked();

    }

}
