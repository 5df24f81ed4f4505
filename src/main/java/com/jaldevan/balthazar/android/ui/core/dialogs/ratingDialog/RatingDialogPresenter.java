/*
 * Presenter for the rating prompt. It routes a positive click to the positive follow-up dialog and
 * a negative click to the negative one, and cancellation has no effect.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.ratingDialog.RatingDialogManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

/**
 * Presenter of Rating Dialog
 */
class RatingDialogPresenter extends BasePresenter<RatingDialogMvp.IView> implements RatingDialogMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;

    RatingDialogPresenter(RatingDialogManager ratingDialogManager, IAnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
        ratingDialogManager.getDisplayDialogReason();
    }


    /*
     * IPresenter interface
     */

    @Override
    public void onPositiveButtonClicked() {
        // Like the other presenters, this uses the inherited view field, which must be attached
        // before the click.
        this.view.displayPositiveFeedbackDialog();
    }

    @Override
    public void onNegativeButtonClicked() {
        this.view.displayNegativeFeedbackDialog();
    }

    @Override
    public void onDialogCancelled() {
        // Do nothing
    }
}
