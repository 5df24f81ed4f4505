package com.jaldevan.balthazar.android.ui.main.partners;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the partners tab and its presenter.
 */
interface PartnersMvp {

    interface IView extends Mvp.IView {

        void setupToolbar(String title, boolean displayUpArrow);

        /**
         * categoryJobList is null when the user has no jobs.
         */
        void onCategoryLoaded(Category category, Category categoryAgenda, Category categoryJobList);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void loadData(Category category);

        void onPageSelected(int pageItemType);
    }
}
