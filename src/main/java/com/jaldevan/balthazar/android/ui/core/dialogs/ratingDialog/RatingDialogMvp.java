package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract for the rating dialog. The answer leads to the positive or the negative feedback
 * dialog.
 */
interface RatingDialogMvp {

    interface IView extends Mvp.IView {
        void displayPositiveFeedbackDialog();

        void displayNegativeFeedbackDialog();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onDialogCancelled();
    }
}
