/*
 * Five constants, each naming a reason for displaying the rating dialog.
 */
package com.jaldevan.balthazar.android.core.ratingDialog;

public enum RatingDialogDisplayReason {
    COURSE,
    QUIZ,
    EXAM,
    SHARING,
    HOME_OPENED
}
