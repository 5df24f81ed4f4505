/*
 * Defines the contract between the discipline list screen and its presenter. The presenter pushes
 * a list to the view, either plain or with a fake missing-content or sharing row at the top,
 * switches the view among progress, error and content states, and asks it to open other screens or
 * dialogs. The view drives the presenter from the lifecycle and from user actions: loadData and
 * loadStats to fetch, click handlers, and the release methods on pause.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.IMainFragmentView;

import java.util.List;

interface CourseDisciplineListMvp {

    interface IView extends IMainFragmentView, ISponsorFormRedirectView, ISharingView {

        void setDisciplineList(List<CourseDisciplineListItem> disciplineList);
        /**
         * The view adds its own fake first row to the given list before showing it.
         */
        void setDisciplineListWithMissingContent(List<CourseDisciplineListItem> disciplineList);
        void setDisciplineListWithSharingCard(List<CourseDisciplineListItem> disciplineList);
        void displayDisciplineContent(CourseDisciplineListItem disciplineItem);

        void replaceContentFragment(AbstractMainFragment chapterListFragment, boolean addToBackStack);

        void displayProgressBar();
        void displayErrorView();
        void displayContentList();

        /**
         * The view answers from its adapter's item count.
         */
        boolean hasDisplayedData();

        void launchProfilingScreen();
        void showRGPDDialog();

        /**
         * The fragment shows the first value as a percentage and the other two as integers.
         */
        void displayStats(int readyMastered, int streakDays, int timeAppDays);
        void launchStatsPage();
        void showStats();
    }

    interface IPresenter extends Mvp.IPresenter<IView>, IAdsListPresenter {
        void loadData(String categoryId);

        void onErrorButtonClicked();

        void onClickItem(CourseDisciplineListItem disciplineItem);

        void loadStats();
        void onStatsCardClicked();
        String getStatsReadyLabel();
        /**
         * The fragment calls this together with releaseSubscription on pause.
         */
        void releaseSubscriptionStats();

        void onShareButtonClicked(CharSequence message);
        void resetSharingCardCount();
        void releaseSubscription();
    }

}
