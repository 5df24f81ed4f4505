/*
 * Pairs the wording page view, which shows or hides the wording, coefficient, duration, annals
 * info views and exam content, with a presenter that loads a category and takes an exam flag.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.wording;

import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the annals wording page and its presenter.
 */
interface TrainingAnnalsWordingMvp {

    interface IView extends Mvp.IView {

        void displayWording(String wording);

        void hideWording();

        void displayCoefficient(int coefficient);

        void displayDuration(int duration);

        void hideCoefficientView();

        void hideDurationView();

        void hideAnnalsInfoViews();

        void displayExamContent();

        void hideExamContent();
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void setIsExam(boolean isExam);
    }
}
