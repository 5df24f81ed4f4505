/*
 * Sets the contract for the training screen: the presenter loads a category through the inherited
 * GetCategoryMvp calls and hears about page changes, and the view sets up its toolbar and shows
 * the training categories.
 */
package com.jaldevan.balthazar.android.ui.main.training;

import android.support.v4.view.ViewPager;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface TrainingMvp {

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onPageSelected(Category currentItem);

    }

    interface IView extends Mvp.IView {

        /**
         * TrainingPresenter calls this overload with a null ViewPager when only one category
         * remains.
         */
        void setupToolbar(String title, boolean hasBackButton, ViewPager viewPager);

        void setupToolbar(String title, boolean hasBackButton);

        void displayTrainingCategories(List<Category> annalsCategoryList);

    }
}
