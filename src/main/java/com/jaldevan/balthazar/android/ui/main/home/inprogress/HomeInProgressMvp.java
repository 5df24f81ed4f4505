/*
 * Contract between the in-progress home list screen and its presenter: IView exposes loading,
 * error and list states, the row list and navigation to each study screen, while IPresenter
 * receives data loading, error retry and the row taps reported by the view holders in this
 * package. setItems takes Objects, so a single list can mix row models of different kinds.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface HomeInProgressMvp {

    interface IView extends Mvp.IView, ISponsorFormRedirectView {

        void displayProgressBar();

        void hideProgressBar();

        void displayNoContentErrorView();

        void displayContentList();

        void hideContentList();

        void setItems(List<Object> items);

        void launchCourseScreen(Category category);

        void launchQuizScreen(Category category);

        void launchTrainingAnnalsScreen(Category category);

        void launchTrainingTestingScreen(Category category);

        void launchTrainingExamScreen(Category category);

        void launchSponsorScreen();

        void launchProfileScreen();

        void selectSecondContentBottomTab();

    }

    interface IPresenter extends Mvp.IPresenter<IView>, IAdsListPresenter {

        void loadData();

        void onErrorButtonClicked();

        /**
         * Receives the item last passed to HomeInProgressItemViewHolder.update, which can be null.
         */
        void onInProgressItemClicked(HomeInProgressItem item);

        void onSponsorsItemClicked();

        void onSponsorsItemCloseClicked();

        void onProfileItemClicked();

        void onProfileItemCloseClicked();

        void onWelcomeItemClicked();

    }

}
