/*
 * Maps each progression state to a label string and a colour resource for display.
 */
package com.jaldevan.balthazar.android.ui.core;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.R;

public enum UiProgressionStatus {
    /**
     * NOT_STARTED uses 0 as its label, which is never a valid resource id, so callers must check
     * for it before resolving a string.
     */
    NOT_STARTED(0, R.color.colorBlue),
    IN_PROGRESS(R.string.common_progression_in_progress_label, R.color.colorRed),
    FINISHED(R.string.common_progression_finished_label, R.color.colorGreen);

    @StringRes
    private final int labelResId;
    @ColorRes
    private final int colorResId;

    UiProgressionStatus(@StringRes int labelResId, @ColorRes int colorResId) {
        this.labelResId = labelResId;
        this.colorResId = colorResId;
    }

    public int labelResId() {
        return labelResId;
    }

    public int colorResId() {
        return colorResId;
    }
}
