/*
 * Shows the first rating prompt, naming the app in its message, and hands off to the positive or
 * negative follow-up dialog depending on the button pressed. Creating the fragment records in the
 * rating dialog manager that the prompt was displayed. Clicks reach a RatingDialogMvp presenter,
 * which calls back displayPositiveFeedbackDialog or displayNegativeFeedbackDialog. Each of these
 * shows its follow-up fragment through the same fragment manager.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpDialogFragment;

import timber.log.Timber;

/**
 * Rating Dialog asking the user's opinion on the app; it leads to the
 * Positive or Negative Feedback Dialog depending on the button clicked.
 */
public class RatingDialogFragment extends MvpDialogFragment<RatingDialogMvp.IPresenter> implements RatingDialogMvp.IView, DialogInterface.OnClickListener {

    public static final String TAG = "RatingDialogFragment";

    public static RatingDialogFragment newInstance() {
        Bundle args = new Bundle();
        RatingDialogFragment fragment = new RatingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate runs again when the fragment is recreated from saved state, so the displayed
        // mark is set on each creation, not only on the first show.
        super.onCreate(savedInstanceState);

        // Mark the dialog as displayed
        DatasourceFactory.ratingDialogManager(this.getContext()).setDialogDisplayed();
    }

    @Override
    protected RatingDialogMvp.IPresenter createPresenter() {
        Context context = this.getContext();
        return new RatingDialogPresenter(
                DatasourceFactory.ratingDialogManager(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        PackageManager packageManager = context.getPackageManager();
        // The application label is read here and inserted into the message format string.
        CharSequence applicationName = packageManager.getApplicationLabel(context.getApplicationInfo());

        builder.setTitle(R.string.ratingPopup_main_title_text);
        builder.setMessage(context.getString(R.string.ratingPopup_main_message_text, applicationName));
        builder.setPositiveButton(R.string.ratingPopup_main_positiveButton_text, this);
        builder.setNegativeButton(R.string.ratingPopup_main_negativeButton_text, this);
        builder.setOnCancelListener(this);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The presenter is null-checked before each call, so a cancel or click that arrives
        // without a presenter is dropped.
        if (this.presenter != null) {
            this.presenter.onDialogCancelled();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prompt is dismissed before dispatch, so it is closed before a follow-up dialog is
        // shown in its place.
        dialog.dismiss();

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (this.presenter != null) {
                    this.presenter.onPositiveButtonClicked();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (this.presenter != null) {
                    this.presenter.onNegativeButtonClicked();
                }
                break;
        }
    }

    @Override
    public void displayPositiveFeedbackDialog() {
        try {
            // Shown through getFragmentManager under the follow-up's TAG. Any exception from show,
            // such as an IllegalStateException after state was saved, is logged with Timber and
            // the follow-up is skipped.
            PositiveFeedbackDialogFragment.newInstance().show(this.getFragmentManager(), PositiveFeedbackDialogFragment.TAG);
        }
        catch (Exception e) {
            Timber.e("Could not display Positive Feedback Dialog");
        }
    }

    @Override
    public void displayNegativeFeedbackDialog() {
        try {
            // Same handling as the positive path, with the negative follow-up dialog.
            NegativeFeedbackDialogFragment.newInstance().show(this.getFragmentManager(), NegativeFeedbackDialogFragment.TAG);
        }
        catch (Exception e) {
            Timber.e("Could not display Negative Feedback Dialog");
        }
    }
}
