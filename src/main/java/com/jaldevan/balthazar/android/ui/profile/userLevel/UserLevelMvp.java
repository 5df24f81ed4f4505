/*
 * Pairs a view with a presenter that loads level data and refreshes points. The view shows the
 * user's points, a goal list with a level list, and daily goal progress as a percent plus
 * remaining points, or hides the daily goal.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract of the user level screen: points, daily goal, goals and levels.
 */
interface UserLevelMvp {

    interface IView extends Mvp.IView {
        void setUserPoints(int userPoints);

        void setContentList(List<UserGoal> goalList, List<UserLevel> levelList);

        void setDailyGoalProgression(int completionPercent, int remainingPoints);

        void hideDailyGoal();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadUserLevelInfos();

        void refreshUserPoints();
    }
}
