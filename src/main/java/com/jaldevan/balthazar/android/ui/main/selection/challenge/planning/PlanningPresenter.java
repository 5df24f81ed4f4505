/*
 * Links the planning screen to stored settings. loadData records the page view and pushes the
 * saved days to the view, plus the saved time when there is one. validateSelection saves the
 * chosen dates, schedules notifications, records the confirmation and closes the view. Both
 * methods call the view field inherited from BasePresenter.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.planning;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.Calendar;
import java.util.List;

public class PlanningPresenter extends BasePresenter<PlanningMvp.IView> implements PlanningMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private final SharedPreferencesUtils sharedPrefencesManager;
    private final LocalNotificationsService localNotificationService;

    PlanningPresenter(@NonNull IContentDatasource contentDatasource, IAnalyticsManager analyticsManager,
            SharedPreferencesUtils sharedPreferences, LocalNotificationsService localNotificationsService) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.sharedPrefencesManager = sharedPreferences;
        this.localNotificationService = localNotificationsService;
    }

    @Override
    public void loadData() {
        analyticsManager.sendPage(AnalyticsPage.PLANNING);
        // get days in saved preferences
        List<String> savedDays = sharedPrefencesManager.getTrainingPlanningDays();
        // Days are always pushed, even an empty list, and this is what makes the view build its
        // toggles.
        view.setSelectedDays(savedDays);
        // get time in saved preferences
        Calendar savedTime = sharedPrefencesManager.getTrainingPlanningTime();
        // With no saved time, the view keeps its default of 19:00.
        if (savedTime != null)
            view.selectTime(savedTime);
    }

    @Override
    public void validateSelection(List<Calendar> selectedList) {
        // save selected days of week
        sharedPrefencesManager.saveTrainingPlanningDays(selectedList);
        // Scheduling takes no arguments and runs after the save. The view closes only after
        // saving, scheduling and tracking have all returned.
        localNotificationService.scheduleLocalNotificationsForTraining();
        AnalyticsUtils.trackPlanningConfirm(analyticsManager, selectedList);
        // return to main app
        view.closeWithSuccess();
    }
}
