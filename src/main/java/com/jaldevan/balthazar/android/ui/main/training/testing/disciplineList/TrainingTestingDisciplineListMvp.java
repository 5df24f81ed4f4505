/*
 * Declares the contract between the discipline list screen and its presenter. The view side takes
 * the finished item list, switches between the content, empty and stats panes, and opens follow-up
 * screens. The presenter side takes settings such as the training type and icon size, takes user
 * events, and drives loading. Through the interfaces it extends, the presenter also resolves the
 * parent category and handles ad events.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ILockedContentView;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

import java.util.List;

interface TrainingTestingDisciplineListMvp {

    interface IView extends Mvp.IView, ISharingView, ISponsorFormRedirectView, ILockedContentView {
        void setDisciplineList(List<TrainingTestingDisciplineListItem> disciplineList);
        void setDisciplineListWithSharingCard(List<TrainingTestingDisciplineListItem> disciplineList);
        void displayContentView();
        void hideContentView();
        void displayEmptyView();
        void hideEmptyView();

        void showStats();
        void hideCardStats();
        /**
         * The presenter passes a rounded percentage in which any value strictly between 0 and 1 is
         * raised to 1, and study time in whole minutes rounded down.
         */
        void displayStats(int globalPercentReady, int currentStreakInDays, int totalStudyTimeInMinutes);
        void launchStatsPage();

        void launchQuizScreen(Category category, TrainingType trainingType);
        void launchTrainingWordingScreen(Category category, TrainingType trainingType);
        void launchQuizResultsScreen(Category category, TrainingType trainingType);
        void launchProfilingScreen();
        void showRGPDDialog();
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView>, IAdsListPresenter {
        /**
         * Decides whether exam progression is fetched after quiz progression, and whether
         * increaseViewedCount counts the display.
         */
        void setTrainingType(TrainingType trainingType);
        /**
         * Must be set before icon results arrive, because each icon bitmap is read at the size
         * stored here.
         */
        void setIconDimension(int width, int height);
        void refreshProgression();
        void onDisciplineClicked(TrainingTestingDisciplineListItem disciplineItem);
        void onShareButtonClicked(CharSequence locationName);
        void onErrorButtonClicked();

        void increaseViewedCount();
        void onStatsCardClicked();
        String getStatsReadyLabel();
        /**
         * Cancels a stats load that is still running so it cannot reach the view later.
         */
        void releaseSubscription();
        void loadStats();
        void resetSharingCardCount();
    }
}
