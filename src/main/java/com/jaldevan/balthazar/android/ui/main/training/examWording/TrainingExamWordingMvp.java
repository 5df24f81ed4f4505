/*
 * Pairs the exam statement view with a presenter that loads a category, takes a training type,
 * refreshes progression and handles the start button. The view sets its toolbar, shows or hides
 * the duration, coefficient and annals info, and shows the wording. It offers a start, restart or
 * results button, and opens the quiz or its results for a category and training type.
 */
package com.jaldevan.balthazar.android.ui.main.training.examWording;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

/**
 * Contract between the exam statement screen and its presenter.
 */
interface TrainingExamWordingMvp {

    interface IView extends Mvp.IView {

        void setupToolbar(String title, boolean displayUpArrow);

        void displayDuration(int duration);

        void hideDurationView();

        void displayCoefficient(int coefficient);

        void hideCoefficientView();

        void hideAnnalsInfoViews();

        void displayWording(String wording);

        void launchQuizScreen(Category category, TrainingType trainingType);

        void launchQuizResultsScreen(Category category, TrainingType trainingType);

        void displayStartButton();

        void displayRestartButton();

        void displayResultsButton();
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void setTrainingType(TrainingType trainingType);

        void refreshProgression();

        void onStartButtonClicked();
    }
}
