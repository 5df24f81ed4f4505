/*
 * Builds an AlertDialog from strings kept in the fragment arguments, so the text is still there
 * when the fragment is recreated. Every static factory goes through create, and onCreateDialog
 * reads the same keys back. onClick looks up the listener at click time through getListener
 * instead of keeping a reference to it.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.jaldevan.balthazar.android.R;

/**
 * Message dialog with an optional title and one or two buttons. Button clicks go to the target
 * fragment, else to the activity, when it is a SimpleDialogFragmentListener, with the request
 * code (the target request code when none was given).
 */
public class SimpleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Keys under which create stores each argument and from which onCreateDialog and onClick read
     * them back.
     */
    private static final String TITLE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment.title";
    private static final String MESSAGE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment.message";
    private static final String POSITIVE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment.positive";
    private static final String NEGATIVE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment.negative";
    private static final String HAS_NEGATIVE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment.hasNegative";
    private static final String REQUEST_CODE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment.requestCode";

    /**
     * Message only: no title, the default OK button, no negative button and no request code, so
     * clicks report the target request code.
     */
    public static SimpleDialogFragment newInstance(String message) {
        return newInstance(null, message);
    }

    public static SimpleDialogFragment newInstance(String title, String message) {
        return create(title, message, null, null, false, null);
    }

    /**
     * Both button texts are given and the negative button is always shown; a null text still falls
     * back to the default OK or cancel label.
     */
    public static SimpleDialogFragment newInstance(String title, String message, String positiveButtonText,
                                                   String negativeButtonText, int requestCode) {
        return create(title, message, positiveButtonText, negativeButtonText, true, requestCode);
    }

    /**
     * With hasNegativeButton, the negative button shows the common cancel text.
     */
    public static SimpleDialogFragment newInstance(String title, String message, String positiveButtonText,
                                                   boolean hasNegativeButton, int requestCode) {
        return create(title, message, positiveButtonText, null, hasNegativeButton, requestCode);
    }

    /**
     * requestCode is boxed so that null can mean none was given; the key is then left out of the
     * bundle and onClick falls back to getTargetRequestCode.
     */
    private static SimpleDialogFragment create(String title, String message, String positiveButtonText,
                                               String negativeButtonText, boolean hasNegativeButton,
                                               Integer requestCode) {
        Bundle args = new Bundle();
        args.putString(TITLE_BUNDLE_KEY, title);
        args.putString(MESSAGE_BUNDLE_KEY, message);
        args.putString(POSITIVE_BUNDLE_KEY, positiveButtonText);
        args.putString(NEGATIVE_BUNDLE_KEY, negativeButtonText);
        args.putBoolean(HAS_NEGATIVE_BUNDLE_KEY, hasNegativeButton);
        if (requestCode != null) {
            args.putInt(REQUEST_CODE_BUNDLE_KEY, requestCode);
        }
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString(TITLE_BUNDLE_KEY);
        // A null title skips setTitle, so the dialog is built without a title.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString(MESSAGE_BUNDLE_KEY));

        String positive = args.getString(POSITIVE_BUNDLE_KEY);
        // The positive button is always present and a null text becomes the common OK label; both
        // buttons report to this fragment's onClick.
        builder.setPositiveButton(positive != null ? positive : getString(R.string.common_alert_OkButton_text), this);
        // The negative button appears only when the flag is set; for example, newInstance(title,
        // msg, "Yes", true, 3) shows a negative button with the cancel label.
        if (args.getBoolean(HAS_NEGATIVE_BUNDLE_KEY)) {
            String negative = args.getString(NEGATIVE_BUNDLE_KEY);
            builder.setNegativeButton(negative != null ? negative : getString(R.string.common_alert_cancelButton_text), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimpleDialogFragmentListener listener = getListener();
        // If neither the target fragment nor the activity listens, the click is dropped.
        if (listener == null) {
            return;
        }
        // A stored request code wins; otherwise the target's is used, so newInstance(msg) shown
        // with setTargetFragment(f, 7) reports 7.
        Integer requestCode = getArguments().getInt(REQUEST_CODE_BUNDLE_KEY, getTargetRequestCode());
        // Only positive and negative clicks are forwarded; any other button value is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onPositiveButtonClicked(dialog, requestCode);
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onNegativeButtonClicked(dialog, requestCode);
        }
    }

    /**
     * The target fragment takes precedence over the activity, and each is used only if it
     * implements SimpleDialogFragmentListener.
     */
    private SimpleDialogFragmentListener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof SimpleDialogFragmentListener) {
            return (SimpleDialogFragmentListener) target;
        }
        if (getActivity() instanceof SimpleDialogFragmentListener) {
            return (SimpleDialogFragmentListener) getActivity();
        }
        return null;
    }
}
