/*
 * Deprecated contract for the results screen. The view receives the category list and toolbar
 * setup, with an overload taking a ViewPager. The presenter adds a page-selection callback to the
 * category-loading contract.
 */
package com.jaldevan.balthazar.android.ui.main.results;

import android.support.v4.view.ViewPager;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

@Deprecated
interface ResultsMvp {

    interface IView extends Mvp.IView {

        void setCategoryItemList(List<Category> categoryList);

        void setupToolbar(String title, boolean hasChildrenPage);

        void setupToolbar(String title, boolean hasChildrenPage, ViewPager viewPager);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onPageSelected(int position);

    }
}
