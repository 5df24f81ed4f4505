/*
 * A dialog that lets the user pick a grade from 0 to a maximum in half-point steps and passes it
 * to the correction details fragment. `newInstance` packs the optional current grade and the
 * maximum into the arguments, and `onCreate` reads them back. `onCreateDialog` builds an alert
 * around an inflated layout whose seek bar holds twice the grade. Its label follows each change.
 * OK converts the progress back to a grade and hands it to the target fragment.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.FormatUtils;

public class TrainingAnnalsCorrectionGradeDialogFragment extends DialogFragment {

    public static final String TAG = "TrainingAnnalsCorrectionGradeDialogFragment";

    private static final String GRADE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionGradeDialogFragment.grade";
    private static final String MAX_GRADE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionGradeDialogFragment.maxGrade";

    @BindView(R.id.annals_correction_grade_dialog_grade_textview)
    TextView gradeTextView;

    @BindView(R.id.annals_correction_grade_dialog_grade_seekbar)
    SeekBar gradeSeekBar;

    /**
     * Null means the correction had no grade yet. Any stored value is clamped to [0, maxGrade]
     * when the layout is built.
     */
    private Float initialGrade;
    private int maxGrade;

    public static TrainingAnnalsCorrectionGradeDialogFragment newInstance(@Nullable final Float grade, final int maxGrade) {
        final Bundle args = new Bundle();
        // A null grade is left out of the bundle, so a missing key is what marks "no grade" for
        // `onCreate`.
        if (grade != null) {
            args.putFloat(GRADE_BUNDLE_KEY, grade);
        }
        args.putInt(MAX_GRADE_BUNDLE_KEY, maxGrade);
        final TrainingAnnalsCorrectionGradeDialogFragment dialog = new TrainingAnnalsCorrectionGradeDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Without a maximum the dialog dismisses itself and the fields keep their defaults.
        if (bundle != null
                && bundle.containsKey(MAX_GRADE_BUNDLE_KEY)) {
            if (bundle.containsKey(GRADE_BUNDLE_KEY)) {
                initialGrade = bundle.getFloat(GRADE_BUNDLE_KEY);
            } else {
                initialGrade = null;
            }
            maxGrade = bundle.getInt(MAX_GRADE_BUNDLE_KEY);
        } else {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.training_annals_annalsContentScreen_correction_grade_change_dialog_title);
        builder.setMessage(R.string.training_annals_annalsContentScreen_correction_grade_change_dialog_message);

        // `inflateView` also binds the fields and sets up the seek bar, so `gradeSeekBar` and
        // `gradeTextView` are usable only after this call.
        final View layout = inflateView(builder);
        builder.setView(layout);

        builder.setPositiveButton(R.string.common_alert_OkButton_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                onPositiveButtonClicked();
            }
        });
        builder.setNegativeButton(R.string.common_alert_cancelButton_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                onNegativeButtonClicked();
            }
        });
        return builder.create();
    }

    private View inflateView(final AlertDialog.Builder builder) {
        final View layout = LayoutInflater.from(builder.getContext())
                .inflate(R.layout.dialog_annals_correction_grade, null);
        ButterKnife.bind(this, layout);

        // The seek bar works in half-point steps
        gradeSeekBar.setMax(maxGrade * 2);
        // Each progress change refreshes the label; whether the change came from the user is
        // ignored.
        gradeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                refreshGradeText(progress);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        final int seekbarProgress;
        // With no previous grade the bar starts in the middle: for a maximum of 20, progress 20
        // stands for a grade of 10.0.
        if (initialGrade == null) {
            seekbarProgress = maxGrade;
        } else {
            // The grade is clamped to [0, maxGrade] so the progress stays inside the bar's range.
            // Rounding then snaps it to the nearest half point: 13.3 becomes round(26.6) = 27,
            // which stands for 13.5.
            if (initialGrade > maxGrade) {
                initialGrade = (float) maxGrade;
            } else if (initialGrade < 0) {
                initialGrade = 0f;
            }
            seekbarProgress = Math.round(initialGrade * 2f);
        }
        gradeSeekBar.setProgress(seekbarProgress);

        return layout;
    }

    private void refreshGradeText(final int seekbarProgress) {
        // The label's text and colour both come from the half-point grade, with the colour judged
        // against `maxGrade`.
        final float progress = getActualProgress(seekbarProgress);
        gradeTextView.setText(FormatUtils.formatGrade(progress));

        final int gradeColor = FormatUtils.getGradeColor(getContext(), progress, maxGrade);
        gradeTextView.setTextColor(gradeColor);
    }

    /**
     * This undoes the doubling done for the seek bar, so progress 27 gives 13.5.
     */
    private float getActualProgress(final int seekbarProgress) {
        return seekbarProgress / 2f;
    }

    private void onPositiveButtonClicked() {
        // The grade is delivered only when the target fragment is the correction details fragment.
        // Otherwise it is dropped, but the dialog still closes.
        final Fragment fragment = getTargetFragment();
        if (fragment instanceof TrainingAnnalsCorrectionDetailsFragment) {
            final TrainingAnnalsCorrectionDetailsFragment correctionFragment = (TrainingAnnalsCorrectionDetailsFragment) fragment;
            final float grade = getActualProgress(gradeSeekBar.getProgress());
            correctionFragment.onGradeChosen(grade);
        }
        dismiss();
    }

    /**
     * Cancel closes the dialog without reporting any grade.
     */
    private void onNegativeButtonClicked() {
        dismiss();
    }
}
