/*
 * Presenter for the negative feedback dialog. Only a positive click has an effect: it asks the
 * view to open the email screen addressed to the fixed recipient in NOMAD_SUPPORT_EMAIL_ADDRESS.
 * Negative clicks and cancellation do nothing.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

/**
 * Presenter of Negative Feedback Dialog
 */
class NegativeFeedbackDialogPresenter extends BasePresenter<NegativeFeedbackDialogMvp.IView> implements NegativeFeedbackDialogMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;

    private static final String NOMAD_SUPPORT_EMAIL_ADDRESS = "support@feedback.example";

    NegativeFeedbackDialogPresenter(IAnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }


    /*
     * IPresenter interface
     */

    @Override
    public void onPositiveButtonClicked() {
        // Dereferences the view field inherited from BasePresenter, so a view must be attached
        // before the click arrives.
        this.view.launchWriteEmailScreen(NOMAD_SUPPORT_EMAIL_ADDRESS);
    }

    @Override
    public void onNegativeButtonClicked() {
        // Do nothing
    }

    @Override
    public void onDialogCancelled() {
        // Do nothing
    }
}
