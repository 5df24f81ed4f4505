/*
 * Contract between the home screen view and its presenter: toolbar setup goes out to the view,
 * page selection comes in to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.home;

import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

@Deprecated
interface HomeMvp {

    interface IView extends Mvp.IView {

        void setupToolbar(String title, boolean reinitContentCategoriesCounter);

    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        /**
         * Receives a HomePagerAdapter item type constant, not a pager position.
         */
        void onPageSelected(final int pageItemType);
    }
}
