/*
 * Maps progression data to UiProgressionStatus values, one overload by counting completed content
 * in a category and the other by translating an exam's own status.
 */
package com.jaldevan.balthazar.android.utils;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;

public class ProgressionUtils {

    private ProgressionUtils() {
    }

    @NonNull
    public static UiProgressionStatus getUiProgressionStatus(CategoryContentProgression progression) {
        final int numberOfContentCompleted = progression.numberOfContentCompleted();
        final int numberOfContentTotal = progression.numberOfContentTotal();
        // The zero check comes first, so 0 of 0 gives NOT_STARTED rather than FINISHED; 3 of 5
        // gives IN_PROGRESS, 5 of 5 FINISHED, and a count above the total also falls to
        // IN_PROGRESS.
        return numberOfContentCompleted == 0 ? UiProgressionStatus.NOT_STARTED : numberOfContentCompleted == numberOfContentTotal ? UiProgressionStatus.FINISHED : UiProgressionStatus.IN_PROGRESS;
    }

    @NonNull
    public static UiProgressionStatus getUiProgressionStatus(ExamProgression progression) {
        UiProgressionStatus uiProgressionStatus;
        // A null progression is treated as NOT_STARTED, and any status outside the three named
        // cases also maps to NOT_STARTED.
        if (progression == null) {
            uiProgressionStatus = UiProgressionStatus.NOT_STARTED;
        } else {
            final ExamProgressionStatus examProgressionStatus = progression.status();
            switch (examProgressionStatus) {
                case NOT_STARTED:
                    uiProgressionStatus = UiProgressionStatus.NOT_STARTED;
                    break;
                case IN_PROGRESS:
                    uiProgressionStatus = UiProgressionStatus.IN_PROGRESS;
                    break;
                case FINISHED:
                    uiProgressionStatus = UiProgressionStatus.FINISHED;
                    break;
                default:
                    uiProgressionStatus = UiProgressionStatus.NOT_STARTED;
                    break;
            }
        }
        return uiProgressionStatus;
    }

}
