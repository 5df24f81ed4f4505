/*
 * Contract between EventsDetailsFragment and its presenter. The view adds event display methods to
 * the partner-contact, sponsor-form redirect and sharing view contracts. The presenter takes the
 * event load, the sponsor-form refresh and the user's clicks, and answers through the view's
 * launch, show and hide methods.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactMvp;

import java.util.Date;

interface EventsDetailsMvp {
    interface IView extends BasePartnerContactMvp.IView, ISponsorFormRedirectView, ISharingView {
        void displayEventContent(String eventContent);
        void setAddressText(String address);
        void hideAddress();

        void launchViewLocationIntent(String address);
        /**
         * The fragment's implementation names these parameters differently but keeps the same
         * order: title, start date, end date, address.
         */
        void launchAddToCalendarIntent(String name, Date start, Date end, String location);

        void setRegisterButtonAsDetails();
        void hideRegisterButton();

        void openProfilingScreen();
        void showSharingCard();

        void showAddToCalendarButton();
        void hideBottomBar();
    }

    interface IPresenter extends BasePartnerContactMvp.IPresenter<IView> {
        void loadEvent(String eventId);
        void refreshSponsorFormProgression();
        void onAddressClicked();
        void onMoreInfosButtonClicked();
        void onButtonEditProfilingClicked();
        void onShareButtonClicked();
        void onAddToCalendarButtonClicked();
        void onAddToCalendarDialogDismissed();
    }
}
