/*
 * Contract between the partner details presenter and its screen. The presenter takes a sponsor to
 * load, plus taps on content, events, contact, brochure and profiling. The view shows or hides the
 * events button and the contact button in several forms, and opens the follow-up screens. Consent
 * handling comes from BasePartnerContactMvp, and sponsor form redirects come from
 * ISponsorFormRedirectView.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactMvp;

import java.util.List;

interface PartnersDetailsMvp {

    interface IPresenter extends BasePartnerContactMvp.IPresenter<IView> {

        void onContentImageClicked();

        void onVideoContentImageClicked();

        void onButtonEventsClicked();

        void onButtonContactClicked();

        void onButtonContactBrochureClicked();

        void onButtonEditProfilingClicked();

        /**
         * When sponsor is non-null the presenter uses it as is; when null it fetches the sponsor
         * by id. sourceType is recorded either way.
         */
        void loadSponsor(String id, SponsorFormSourceType sourceType, @Nullable SponsorWithMedias sponsor);

        /**
         * Stops the background events load if it is still running; a second call does nothing.
         */
        void releaseSubscription();
    }

    interface IView extends BasePartnerContactMvp.IView, ISponsorFormRedirectView {

        void hideButtonContact();

        void showButtonEvents();

        void hideButtonEvents();

        void showButtonContact();

        void showButtonContactAsBrochure();

        void showButtonContactAsMoreInfo(String url);

        void openPartnerContentScreen(SponsorWithMedias sponsor, boolean containsVideo, List<EventWithLogo> events);

        void openPartnerEventsScreen(SponsorWithMedias sponsor, List<EventWithLogo> eventsList);

        void openPartnerContactScreen(SponsorWithMedias sponsor);

        void openProfilingScreen();

        void setContent(SponsorWithMedias sponsor);

        /**
         * The presenter passes false here, after the lead-sent confirmation dialog is dismissed.
         */
        void showToastMessage(boolean formIsAlreadySent);

        /**
         * Show the chat contact button if a messenger or whatsapp url is available
         *
         * @param messengerUrl
         * @param whatsAppUrl
         * @return true if a chat button is displayed, false otherwise
         */
        boolean showButtonContactForChat(String messengerUrl, String whatsAppUrl);
    }
}
