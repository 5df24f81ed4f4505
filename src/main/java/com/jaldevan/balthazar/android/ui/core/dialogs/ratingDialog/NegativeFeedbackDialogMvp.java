package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract for the negative feedback dialog, which can open an e-mail to the team.
 */
interface NegativeFeedbackDialogMvp {

    interface IView extends Mvp.IView {
        void launchWriteEmailScreen(String emailAddress);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onDialogCancelled();
    }
}
