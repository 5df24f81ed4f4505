/*
 * Declares the two contracts for the sponsor detail screen. The presenter receives load and click
 * events from the view, and the view exposes the display operations the presenter calls after
 * loading or after a form submission.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.io.File;

@Deprecated
interface PartnersDetailMvp {

    /**
     * The view also includes the sponsor form redirect operations, such as launchUrlIntent, which
     * the presenter uses to open the sponsor URL.
     */
    interface IView extends Mvp.IView, ISponsorFormRedirectView {
        void setupToolbar(String toolbarTitle, boolean displayUpArrow);
        void displayContentView();
        void hideContentView();
        void displayErrorView();
        void hideErrorView();
        void setContent(@Nullable File logoFile, String content);
        void setMoreInfoButtonText(@StringRes int text);
        void hideMoreInfosButton();
        /**
         * A null URL means that chat button is not shown.
         */
        void setContactUrls(@Nullable String messengerUrl, @Nullable String whatsappUrl);
        void onSendFormCompleted();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadSponsor(String sponsorId, SponsorFormSourceType sourceType);
        void onMoreInfoButtonClicked();
        /**
         * The source type identifies which chat channel triggered the form submission.
         */
        void onChatButtonClicked(SponsorFormSourceType sourceType);
        void onContactButtonClicked(AnalyticsConstants.CONTACT_METHOD contactMethod);
    }

}
