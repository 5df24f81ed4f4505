/*
 * Declares the contract between the secondary menu screen and its presenter. The view receives the
 * filtered category list, toolbar setup and requests to open the games page. On top of loading a
 * category through GetCategoryMvp, the presenter handles a tapped category.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IMainView;

import java.util.List;

interface SecondaryMenuMvp {
    interface IView extends Mvp.IView, IMainView{
        /**
         * When withPlayGamesEntry is true, the view adds a games entry to the list it was given,
         * so the list must accept additions.
         */
        void setCategoryList(List<CategoryWithIcon> categoryList, boolean withPlayGamesEntry);
        void setupToolbar(String pageTitle, boolean displayBackArrow);
        void openPlayGamesPage();
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView>{
        void onCategoryClicked(Category category);
    }
}
