package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

/**
 * Host of the annals pages that takes the exam pause and done buttons of the wording page.
 */
public interface ITrainingAnnalsActivity {

    void onExamPauseButtonClicked();

    void onExamDoneButtonClicked();
}
