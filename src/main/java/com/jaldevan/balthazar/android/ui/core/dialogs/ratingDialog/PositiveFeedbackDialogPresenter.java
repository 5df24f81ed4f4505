/*
 * Presenter for the positive feedback dialog. It turns a positive click into a request to open the
 * store page and leaves negative clicks and cancellation without effect.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

/**
 * Presenter of Positive Feedback Dialog
 */
class PositiveFeedbackDialogPresenter extends BasePresenter<PositiveFeedbackDialogMvp.IView> implements PositiveFeedbackDialogMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;

    PositiveFeedbackDialogPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
    }

    /*
     * IPresenter interface
     */

    @Override
    public void onPositiveButtonClicked() {
        // Dereferences the view inherited from BasePresenter, so a view must be attached when the
        // click is handled.
        this.view.launchApplicationStorePage();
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
