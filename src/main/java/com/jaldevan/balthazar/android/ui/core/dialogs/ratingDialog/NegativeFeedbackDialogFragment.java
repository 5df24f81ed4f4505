/*
 * Shows the follow-up dialog for a negative opinion and, if the user accepts, opens an email app
 * with a prefilled feedback message. Button clicks and cancellation are forwarded to a
 * NegativeFeedbackDialogMvp presenter, which decides what happens. On a positive click the
 * presenter calls back launchWriteEmailScreen with the recipient. That method gathers the
 * application label, the version name and the Android release, builds the subject and body, and
 * starts the email intent, showing a toast if starting it throws.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpDialogFragment;
import com.jaldevan.balthazar.android.utils.IntentUtils;

/**
 * Dialog displayed after the user clicked on the negative button in the initial
 * Rating Dialog.
 */
public class NegativeFeedbackDialogFragment extends MvpDialogFragment<NegativeFeedbackDialogMvp.IPresenter>
        implements NegativeFeedbackDialogMvp.IView, DialogInterface.OnClickListener {

    /**
     * Tag under which RatingDialogFragment adds this dialog to the fragment manager.
     */
    static final String TAG = "NegativeFeedbackDialogFragment";

    /**
     * Creates the fragment with an empty argument bundle, so nothing has to be restored when the
     * fragment is recreated.
     */
    static NegativeFeedbackDialogFragment newInstance() {
        Bundle args = new Bundle();
        NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NegativeFeedbackDialogMvp.IPresenter createPresenter() {
        return new NegativeFeedbackDialogPresenter(DatasourceFactory.analyticsManager(this.getContext()));
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.ratingPopup_negativeOpinion_title_text);
        builder.setMessage(R.string.ratingPopup_negativeOpinion_message_text);
        // Both buttons and the cancel listener point at this fragment, so every user action ends
        // in onClick or onCancel.
        builder.setPositiveButton(R.string.ratingPopup_negativeOpinion_positiveButton_text, this);
        builder.setNegativeButton(R.string.ratingPopup_negativeOpinion_negativeButton_text, this);
        builder.setOnCancelListener(this);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The superclass runs first, then the presenter is told of the cancellation, which
        // NegativeFeedbackDialogPresenter ignores.
        super.onCancel(dialog);
        this.presenter.onDialogCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before dispatching, so it is closed even when the presenter
        // opens another screen. Any value other than positive or negative falls through the switch
        // untouched.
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
    public void launchWriteEmailScreen(String emailRecipient) {
        Context context = NegativeFeedbackDialogFragment.this.getContext();
        PackageManager packageManager = context.getPackageManager();
        CharSequence applicationLabel = packageManager.getApplicationLabel(context.getApplicationInfo());
        String emailSubject = getString(R.string.ratingPopup_negativeOpinion_email_subject, applicationLabel);
        // This value is read from the package info of the installed application.
        String applicationVersionName = "";
        try {
            applicationVersionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Left empty when the package info cannot be read.
        }

        // The body has an info title, then one line each for name, version and OS, each written as
        // label plus a space plus value. For example, the OS line reads its label, a space, then
        // Android and Build.VERSION.RELEASE. A dashed rule and three newlines leave room above the
        // comment title, under which the user writes.
        String emailContentInfosSeparator = " ";
        String emailCarriageReturn = "\n";
        StringBuilder emailContent = new StringBuilder();
        emailContent.append(getString(R.string.ratingPopup_negativeOpinion_email_content_infos_title)).append(emailCarriageReturn);
        emailContent.append(getString(R.string.ratingPopup_negativeOpinion_email_content_application_name)).append(emailContentInfosSeparator).append(applicationLabel).append(emailCarriageReturn);
        emailContent.append(getString(R.string.ratingPopup_negativeOpinion_email_content_application_version)).append(emailContentInfosSeparator).append(applicationVersionName).append(emailCarriageReturn);
        emailContent.append(getString(R.string.ratingPopup_negativeOpinion_email_content_os_version)).append(emailContentInfosSeparator).append("Android ").append(Build.VERSION.RELEASE).append(emailCarriageReturn);
        emailContent.append("--------------------------------------------").append("\n").append("\n").append("\n");
        emailContent.append(getString(R.string.ratingPopup_negativeOpinion_email_content_comment_title)).append("\n");

        try {
            // Any exception from building or starting the intent, such as no activity able to
            // handle it, is caught and shown as a short toast instead of crashing.
            startActivity(IntentUtils.createShareByEmailIntent(emailRecipient, emailSubject, emailContent.toString()));
        }
        catch (Exception e) {
            Toast.makeText(context, R.string.common_webserviceError_text, Toast.LENGTH_SHORT).show();
        }

    }
}
