/*
 * Contract between the selection fragment and its presenter: the view can set its toolbar, and the
 * presenter loads a category and receives the type of each selected page.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface SelectionMvp {

    interface IView extends Mvp.IView {
        void setupToolbar(String title, boolean displayToolbarNavigationIcon);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<SelectionMvp.IView> {
        void onPageSelected(int pageType);
    }

}
