/*
 * Shows a progress dialog with a horizontal bar from 0 to 100 that the user cannot dismiss, and
 * lets callers push a percentage into it once the dialog exists.
 */
package com.jaldevan.balthazar.android.ui.main.synchronization;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.jaldevan.balthazar.android.R;

public class SynchronizationProgressDialogFragment extends DialogFragment {

    public static final String TAG = "SynchronizationProgressDialogFragment";

    /**
     * The arguments bundle is empty, because the dialog needs no parameters.
     */
    public static SynchronizationProgressDialogFragment newInstance() {
        Bundle args = new Bundle();
        SynchronizationProgressDialogFragment fragment = new SynchronizationProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(R.string.synchronizationScreen_popup_title);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // An empty number format removes the "current/max" text, so only the bar shows the
        // percentage.
        progressDialog.setProgressNumberFormat("");
        // This is the fragment's flag, so the back key does not dismiss the dialog; the next line
        // also blocks dismissal by touching outside it.
        setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public void setProgressPercentage(int progressPercentage) {
        // getDialog returns null before onCreateDialog has run or after the dialog is gone, and
        // the instanceof test is false for null, so calls made then are ignored.
        Dialog dlg = this.getDialog();
        if (dlg instanceof ProgressDialog) {
            // Clamps to the bar's 0 to 100 range, so -5 shows as 0 and 130 shows as 100.
            if (progressPercentage < 0)
                progressPercentage = 0;
            else if (progressPercentage > 100)
                progressPercentage = 100;

            ((ProgressDialog)dlg).setProgress(progressPercentage);
        }
    }
}
