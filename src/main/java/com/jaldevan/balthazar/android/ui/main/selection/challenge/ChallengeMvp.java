/*
 * Declares the challenge page: the presenter loads data and handles the quiz of the day, custom
 * quiz, planning and sharing buttons, and the view launches those screens, confirms a set planning
 * and can send the user to the first tab.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge;

import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.Calendar;
import java.util.List;

/**
 * Contract between the challenge page (quiz of the day, custom quiz, planning) and its presenter.
 */
interface ChallengeMvp {

    /**
     * Also takes on ISharingView for the planning share.
     */
    interface IView extends Mvp.IView, ISharingView {

        void hideCardQuizPerso();

        void launchQuizOfDay();

        void launchChooseDisiciplineForQuizPerso();

        void launchTrainingPlanning();

        /**
         * The toast gets the chosen days as strings and the chosen time as a Calendar.
         */
        void showPlanningSetToast(List<String> selectedDays, Calendar selectedTime);

        void redirectToFirstTab();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();

        void onQuizOfDayButtonClicked();

        void onQuizPersoButtonClicked();

        void onPlanningButtonClicked();

        void onPlanningChanged();

        void onSharePlanningClicked();
    }
}
