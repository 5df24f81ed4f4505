/*
 * Shows the follow-up dialog for a positive opinion and, if the user agrees, opens the app's store
 * page. Clicks and cancellation go to a PositiveFeedbackDialogMvp presenter, which calls back
 * launchApplicationStorePage on a positive click.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpDialogFragment;
import com.jaldevan.balthazar.android.utils.IntentUtils;

/**
 * Dialog displayed after the user clicked on the positive button in the initial
 * Rating Dialog.
 */
public class PositiveFeedbackDialogFragment extends MvpDialogFragment<PositiveFeedbackDialogMvp.IPresenter>
        implements PositiveFeedbackDialogMvp.IView, DialogInterface.OnClickListener {

    static final String TAG = "PositiveFeedbackDialogFragment";

    /**
     * Uses an empty argument bundle, like the other rating dialogs; RatingDialogFragment shows the
     * result under TAG.
     */
    static PositiveFeedbackDialogFragment newInstance() {
        Bundle args = new Bundle();
        PositiveFeedbackDialogFragment fragment = new PositiveFeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PositiveFeedbackDialogMvp.IPresenter createPresenter() {
        Context context = this.getContext();
        return new PositiveFeedbackDialogPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context)
        );
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.ratingPopup_positiveOpinion_title_text);
        builder.setMessage(R.string.ratingPopup_positiveOpinion_message_text_android);
        builder.setPositiveButton(R.string.ratingPopup_positiveOpinion_positiveButton_text, this);
        builder.setNegativeButton(R.string.ratingPopup_positiveOpinion_negativeButton_text, this);
        // All buttons and cancellation route back to this fragment's onClick and onCancel.
        builder.setOnCancelListener(this);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Superclass handling runs before the presenter hears of the cancel, which
        // PositiveFeedbackDialogPresenter ignores.
        super.onCancel(dialog);
        this.presenter.onDialogCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first and the click dispatched after. Clicks other than positive
        // or negative fall through the switch untouched.
        dialog.dismiss();

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.presenter.onPositiveButtonClicked();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.presenter.onNegativeButtonClicked();
                break;
        }
    }

    /*
     * IView interface
     */
    @Override
    public void launchApplicationStorePage() {
        Context context = PositiveFeedbackDialogFragment.this.getContext();
        // Builds the store intent from the installed package name through IntentUtils. Unlike the
        // email screen in the negative dialog, no exception from startActivity is caught here.
        startActivity(IntentUtils.createStoreIntent(context, context.getPackageName()));
    }
}
