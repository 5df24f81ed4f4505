/*
 * Loads the level screen's data and pushes it to the view. loadUserLevelInfos shows the logged
 * user's points, then fetches goals; inside that callback it fetches the levels and computes the
 * daily goal. goalList is the state shared between the two fetches and the daily-goal step. The
 * view field from BasePresenter is called directly with no null check.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.List;

class UserLevelPresenter
    extends BasePresenter<UserLevelMvp.IView>
    implements UserLevelMvp.IPresenter {

      private final IContentDatasource contentDatasource;
      private final UserSessionManager userSessionManager;
      private final SharedPreferencesUtils sharedPrefencesUtils;
        /**
         * Set by the goal callback; the level callback and refreshDailyGoal both read it.
         */
        private List<UserGoal> goalList;

      UserLevelPresenter(IContentDatasource contentDatasource, UserSessionManager userSessionManager, SharedPreferencesUtils sharedPreferencesUtils) {
        this.contentDatasource = contentDatasource;
        this.userSessionManager = userSessionManager;
        this.sharedPrefencesUtils = sharedPreferencesUtils;
      }


      @Override
      public void loadUserLevelInfos() {

        // Points are shown before either content request starts.
        refreshUserPoints();

        contentDatasource.getUserGoalList(new ContentCallback<List<UserGoal>>() {
          @Override
          public void onContentRetrieved(List<UserGoal> content) {

            // The goals are kept so the nested level callback can pass both lists to the view
            // together.
            goalList = content;

            contentDatasource.getUserLevelList(new ContentCallback<List<UserLevel>>() {
              @Override
              public void onContentRetrieved(List<UserLevel> content) {

                view.setContentList(goalList, content);
              }
            });

            // refreshDailyGoal needs goalList, which was assigned just above in this callback.
            refreshDailyGoal();
          }
        });
      }

      @Override
      public void refreshUserPoints() {
        User loggedUser = userSessionManager.getLoggedUser();
        // Points come from the user object held by the session manager, so this reflects whatever
        // that object currently holds.
        int userPoints = loggedUser.points();
        view.setUserPoints(userPoints);
      }

    private void refreshDailyGoal() {

        boolean dailyGoalExists = false;
        for(UserGoal goal : goalList) {
            // Only a goal whose key equals dailyGoal, ignoring case, drives the daily-goal card.
            if(goal.key() != null && "dailyGoal".equalsIgnoreCase(goal.key())) {

              float currentPoints = sharedPrefencesUtils.getDailyGoalPoints(true);
              // Example: 30 stored points against a goal of 50 gives 30/50*100 = 60 percent and 20
              // remaining; with 70 stored points it gives 140, capped to 100, and remaining 50-70
              // = -20, raised to 0.
              int completionPercent = Math.min(100, Math.round(currentPoints / (float) goal.points() * 100));
              int remainingPoints = Math.max(0, (int) (goal.points() - currentPoints));

              view.setDailyGoalProgression(completionPercent, remainingPoints);
              dailyGoalExists = true;
              // Only the first matching goal is used.
              break;
            }
        }


        // With no matching goal, the view hides the daily-goal card.
        if (!dailyGoalExists){
          view.hideDailyGoal();
        }
    }
}
