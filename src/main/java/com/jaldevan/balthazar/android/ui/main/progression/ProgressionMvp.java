/*
 * Contract between the progression fragment and its presenter: the presenter loads a category and
 * reports page selections, and the view sets up its toolbar and receives the loaded categories,
 * where testing and exam may be null.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface ProgressionMvp {

    interface  IView extends Mvp.IView {

        void setupToolbar(String title, boolean showBackArrow);
        void onCategoryLoaded(Category category, Category categoryResults, @Nullable Category categoryTesting, @Nullable Category categoryExam);

    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onPageSelected(int pageItemType);

    }

}
