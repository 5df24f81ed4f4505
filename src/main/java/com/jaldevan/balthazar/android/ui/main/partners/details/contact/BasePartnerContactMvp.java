package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Shared contract of the screens that send a contact lead to a partner, once the user accepted to
 * be contacted by schools.
 */
public interface BasePartnerContactMvp {

    interface IView extends Mvp.IView, ISponsorFormRedirectView {

        void showMustAcceptSchoolContactDialog(SponsorFormSourceType sourceType);

        void showProgressSchoolContactAcceptance();

        void showLeadSentConfirmationDialog();
    }

    interface IPresenter<V extends IView> extends Mvp.IPresenter<V> {

        void onConfirmContactButtonClicked();

        void onConfirmContactCanceled();

        void onSchoolContactAccepted();

        void onSchoolContactAcceptanceFailedWithNetworkError();

        void onShowLeadSentConfirmationDialogDismissed();
    }
}
