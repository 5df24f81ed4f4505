/*
 * Shows an indeterminate, non-cancellable progress dialog with an optional title and message.
 * newInstance stores only non-empty texts in the arguments, and onCreate reads them into fields.
 * onCreateDialog then applies a title or message only when it is non-empty, so passing null or ""
 * leaves it off the dialog.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

/**
 * Progress dialog fragment
 */

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Public tag string for callers that add or look up this fragment.
     */
    public static final String TAG = "ProgressDialogFragment";

    private static final String TITLE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs" +
            ".SimpleDialogFragment.title";
    private static final String MESSAGE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs" +
            ".SimpleDialogFragment.message";

    private String title = null;
    private String message = null;

    public ProgressDialogFragment() {
    }

    /**
     * Shortcut for a dialog with a message only; no title is stored.
     */
    public static ProgressDialogFragment newInstance(String message) {
        return newInstance(null, message);
    }

    public static ProgressDialogFragment newInstance(String title, String message) {

        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            args.putString(TITLE_BUNDLE_KEY, title);
        }
        if (!TextUtils.isEmpty(message)) {
            args.putString(MESSAGE_BUNDLE_KEY, message);
        }

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read in onCreate, which runs before onCreateDialog, so both fields are set by the
            // time the dialog is built.
            title = arguments.getString(TITLE_BUNDLE_KEY);
            message = arguments.getString(MESSAGE_BUNDLE_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        // The fragment flag blocks cancellation by the back key, and the next line blocks touches
        // outside the dialog.
        setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        return progressDialog;
    }
}
