/*
 * Pairs a view that shows saved days and a saved time and can close itself on success with a
 * presenter that loads that data and checks a list of selected calendars.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.planning;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.Calendar;
import java.util.List;

/**
 * Contract between the training planning screen and its presenter.
 */
interface PlanningMvp {

    interface IView extends Mvp.IView {

        void setSelectedDays(List<String> savedDays);

        void selectTime(Calendar savedTime);

        void closeWithSuccess();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();

        void validateSelection(List<Calendar> selectedList);
    }
}
