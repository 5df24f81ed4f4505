/*
 * Defines the contract between the partner content fragment and its presenter. loadData and the
 * click callbacks drive the presenter. It answers through IView: it sets the HTML content, picks
 * how the contact button behaves, hides buttons, and opens the events, contact or profiling
 * screens.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.content;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactMvp;

import java.util.List;

interface PartnersDetailsContentMvp {

    interface IView extends BasePartnerContactMvp.IView, ISponsorFormRedirectView {
        void setContent(String content);

        void hideButtonEvents();

        void hideButtonContact();

        void openPartnerEventsScreen(SponsorWithMedias sponsor, List<EventWithLogo> sponsorEvents);

        void showButtonContactAsContactDetails();

        void showButtonContactAsMoreInfo(String url);

        void showButtonContactAsBrochure();

        void openPartnerContactScreen(SponsorWithMedias sponsor);

        void showButtonContactForChat(String messengerUrl, String whatsappUrl);

        void openProfilingScreen();

        /**
         * The flag says whether the sponsor is among the user's wished domains; the fragment
         * prompts only when it is false.
         */
        void showToastMessage(boolean isInUserDomainsWished);
    }


    interface IPresenter extends BasePartnerContactMvp.IPresenter<IView> {

        /**
         * sponsorContent is already the main or secondary HTML picked by the caller;
         * displayOnlySecondaryData carries that same choice as a flag.
         */
        void loadData(SponsorWithMedias sponsor, String sponsorContent, List<EventWithLogo> sponsorEvents, boolean isContactAvailable, boolean displayOnlySecondaryData);

        void onEventButtonClicked();

        void onContactButtonClicked();

        void onButtonContactBrochureClicked();

        void onButtonEditProfilingClicked();
    }
}
