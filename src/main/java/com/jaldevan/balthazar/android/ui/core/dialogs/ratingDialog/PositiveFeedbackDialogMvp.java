/*
 * Contract between the positive feedback dialog and its presenter: the view opens the store page,
 * and the presenter receives button and cancel events.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface PositiveFeedbackDialogMvp {

    interface IView extends Mvp.IView {
        void launchApplicationStorePage();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onDialogCancelled();
    }
}
