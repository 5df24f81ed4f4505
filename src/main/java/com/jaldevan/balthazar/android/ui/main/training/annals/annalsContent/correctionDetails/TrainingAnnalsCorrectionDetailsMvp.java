/*
 * Pairs the correction page view, which shows a title with HTML content, an add or change grade
 * button, a grade dialog and an email report, with a presenter. The presenter takes an annals id
 * and an exam flag, loads a correction by id and handles grade and report actions.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the annals correction page and its presenter.
 */
interface TrainingAnnalsCorrectionDetailsMvp {

    interface IView extends Mvp.IView {

        void setCorrectionDetails(String title, String htmlContent);

        void displayAddGradeButton();

        void displayChangeGradeButton(float grade, int gradeMax);

        /**
         * Boxed Float, so it can be null, unlike the grade given to displayChangeGradeButton.
         */
        void displayGradeDialog(Float currentGrade, int gradeMax);

        void finishScreen();

        void openEmailToReportContent(String subjectTitle, String categoryTitle, String correctionTitle, String postTitle, String emailBody);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void setAnnalsId(@NonNull String annalsId);

        void setIsExam(boolean isExam);

        void loadPost(@NonNull String correctionId, @Nullable String correctionCategoryTitle);

        void onGradeButtonClicked();

        void onGradeChosen(float newGrade);

        void onReportContentClicked();
    }
}
