/*
 * Builds a non-cancellable alert dialog from an inflated layout with an optional title, a message,
 * a confirm button and a cancel button. Both buttons report to a listener, along with the state of
 * an optional "don't ask again" checkbox. newInstance stores the texts and layout id in the
 * fragment arguments, and onCreateDialog reads them back, inflates the layout and wires the views.
 * When the layout contains a progress view, the confirm button no longer dismisses the dialog. The
 * caller then drives showProgress and hideProgress and dismisses the dialog itself.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.views.CustomBulletSpan;

public class BigDialogFragment extends DialogFragment {

    /**
     * Both callbacks receive false when the layout has no checkbox_dont_ask view.
     */
    public interface BigDialogFragmentListener {
        void onNegativeButtonClicked(boolean checkboxDontAskAgainChecked);
        void onPositiveButtonClicked(boolean checkboxDontAskAgainChecked);
    }

    /**
     * Argument keys. A null or empty text is never stored, so its key is absent and reads back as
     * null.
     */
    private static final String TITLE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs" +
            ".BigDialogFragment.title";
    private static final String MESSAGE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs" +
            ".BigDialogFragment.message";
    private static final String CONFIRM_BUTTON_TEXT_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core" +
            ".dialogs.BigDialogFragment.confirmButtonText";
    private static final String NEGATIVE_BUTTON_TEXT_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core" +
            ".dialogs.BigDialogFragment.negativeButtonText";
    private static final String LAYOUT_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core" +
        ".dialogs.BigDialogFragment.layout";
    private String title;
    private String message;
    private String confirmButtonText;
    private String negativeButtonText;
    /**
     * Overwritten from the arguments in onCreateDialog, where a missing or zero id falls back to
     * dialog_big again.
     */
    private int layout = R.layout.dialog_big;

    /**
     * Held only in this field, not in the arguments. A fragment rebuilt by the system has no
     * listener until setListener is called again, and clicks then only dismiss.
     */
    private BigDialogFragmentListener mListener;
    /**
     * Set in onCreateDialog when the inflated layout has a progress view, and read by the confirm
     * button to decide whether to dismiss.
     */
    private boolean doNotDismissAfterValidation;
    /**
     * Null until onCreateDialog runs, and it stays null for layouts without layout_progressBar.
     */
    private View progress;

    @Nullable private CheckBox checkBoxNeverAskAgain;

    public BigDialogFragment() {
    }

    /**
     * Passes layout 0, which makes onCreateDialog use dialog_big.
     */
    public static BigDialogFragment newInstance(String title, String message, String confirmButtonText, String negativeButtonText) {
        return newInstance(title, message, confirmButtonText, negativeButtonText, 0);
    }

    public static BigDialogFragment newInstance(String title, String message, String confirmButtonText, String negativeButtonText, int layout) {

        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            args.putString(TITLE_BUNDLE_KEY, title);
        }
        if (!TextUtils.isEmpty(message)) {
            args.putString(MESSAGE_BUNDLE_KEY, message);
        }
        if (!TextUtils.isEmpty(confirmButtonText)) {
            args.putString(CONFIRM_BUTTON_TEXT_BUNDLE_KEY, confirmButtonText);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            args.putString(NEGATIVE_BUTTON_TEXT_BUNDLE_KEY, negativeButtonText);
        }

        // Non-positive ids are left out. onCreateDialog reads the missing key as 0 and substitutes
        // dialog_big.
        if (layout > 0) {
            args.putInt(LAYOUT_BUNDLE_KEY, layout);
        }

        BigDialogFragment fragment = new BigDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(TITLE_BUNDLE_KEY);
            message = arguments.getString(MESSAGE_BUNDLE_KEY);
            confirmButtonText = arguments.getString(CONFIRM_BUTTON_TEXT_BUNDLE_KEY);
            negativeButtonText = arguments.getString(NEGATIVE_BUTTON_TEXT_BUNDLE_KEY, null);
            layout = arguments.getInt(LAYOUT_BUNDLE_KEY, 0);
        }
        // Together with the builder and dialog flags set below, this stops the back key and
        // outside touches from closing the dialog, so only the two buttons end it.
        this.setCancelable(false);

        if (layout < 1) {
            layout = R.layout.dialog_big;
        }

        ViewGroup v = (ViewGroup) getActivity().getLayoutInflater().inflate(layout, null);

        TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
        if (!android.text.TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        TextView txtDescription = (TextView) v.findViewById(R.id.txt_message);

        // Only the dialog_rgpd layout gets bullets. Each newline-separated line of the message
        // gets a bullet span on its first character, so "A\nB" gets bullets at offsets 0 and 2.
        if (R.layout.dialog_rgpd == layout) {
            SpannableStringBuilder mSSBuilder = new SpannableStringBuilder(message);

            String[] lines = message.split("\n");

            for (int i = 0; i < lines.length; i++) {
                showBullet(mSSBuilder, message, lines[i]);
            }
            txtDescription.setText(mSSBuilder);
        } else {
            txtDescription.setText(message);
        }

        TextView btnOk = (TextView) v.findViewById(R.id.btn_ok);
        btnOk.setText(confirmButtonText);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveButtonClicked(isCheckboxDontAskAgainChecked());
                }
                // When a progress view is present, the dialog stays open after confirming so the
                // caller can show progress and dismiss it later.
                if (!doNotDismissAfterValidation) {
                    dismissAllowingStateLoss();
                }
            }
        });

        View btnCancel = v.findViewById(R.id.btn_cancel);
        // btn_cancel may be any kind of view, and only a TextView receives the negative text. A
        // missing negative text sets null.
        if (btnCancel instanceof TextView) {
            ((TextView) btnCancel).setText(negativeButtonText);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegativeButtonClicked(isCheckboxDontAskAgainChecked());
                }
                // Unlike the confirm button, cancel always dismisses, even when a progress view
                // exists.
                dismissAllowingStateLoss();
            }
        });

        // Null for layouts without this id, and isCheckboxDontAskAgainChecked then reports false.
        checkBoxNeverAskAgain = (CheckBox) v.findViewById(R.id.checkbox_dont_ask);

        progress = v.findViewById(R.id.layout_progressBar);
        if (progress != null) {
            doNotDismissAfterValidation = true;
        }

        builder.setCancelable(false);
        builder.setView(v);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The span covers one character at the first index where textToBullet occurs in fullText,
     * which marks the start of that line. Its color is resolved through getContext.
     */
    private void showBullet(SpannableStringBuilder mSSBuilder, String fullText, String textToBullet) {
        CustomBulletSpan bulletSpan = new CustomBulletSpan(60, ContextCompat.getColor(getContext(), R.color.colorOrangeDark));
        mSSBuilder.setSpan(bulletSpan, fullText.indexOf(textToBullet), fullText.indexOf(textToBullet) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Has an effect only after onCreateDialog has found a layout_progressBar view. Otherwise this
     * and hideProgress do nothing.
     */
    public void showProgress() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    public void setListener(BigDialogFragmentListener mListener) {
        this.mListener = mListener;
    }

    private boolean isCheckboxDontAskAgainChecked() {
        return checkBoxNeverAskAgain != null && checkBoxNeverAskAgain.isChecked();
    }

}
