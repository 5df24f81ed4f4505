/*
 * Pairs the discipline list view, which can redirect to a sponsor form, with a presenter that also
 * serves an ads list, loads data by category id, handles discipline clicks and releases its
 * subscription. The view switches between list, progress bar and error view, tells whether it
 * shows data and opens an annals list.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the annals discipline list and its presenter.
 */
interface TrainingAnnalsDisciplineListMvp {

    interface IView extends Mvp.IView, ISponsorFormRedirectView {

        boolean hasDisplayedData();

        void setDisciplineList(List<TrainingAnnalsDisciplineListItem> disciplineItemList);

        void launchAnnalListScreen(Category category);

        void displayContentList();

        void displayProgressBar();

        void displayErrorView();
    }

    interface IPresenter extends Mvp.IPresenter<IView>, IAdsListPresenter {

        void loadData(String categoryId);

        void onDisciplineClicked(Category category);

        void releaseSubscription();
    }
}
