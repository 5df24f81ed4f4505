/*
 * Pairs the annals view, which can also share and rate, with a presenter that loads a category and
 * handles share, close and page changes. The view fills a pager from a list of page items, shows
 * or hides an error view, the content and a toolbar menu, and can close the screen.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

import com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog.IRatingView;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the annals screen (subject, wording, corrections pages) and its presenter.
 */
interface TrainingAnnalsMvp {

    interface IView extends Mvp.IView, ISharingView, IRatingView {

        void setToolbarTitle(String title);

        void fillViewPager(List<TrainingAnnalsPagerItem> pagerItemList);

        void hideContentView();

        void displayErrorView();

        void hideErrorView();

        void displayToolbarMenu();

        void hideToolbarMenu();

        void finishScreen();
    }

    interface ITrainingAnnalsPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onShareButtonClicked();

        void onCloseToolbarButtonClicked();

        void onPageSelected(int itemPosition);
    }
}
