package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

/**
 * Common type of the rows of the corrections list: section headers and corrections.
 */
interface ITrainingAnnalsCorrectionListItem {
}
