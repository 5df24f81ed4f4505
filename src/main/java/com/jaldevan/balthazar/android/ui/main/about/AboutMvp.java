/*
 * Declares the about screen contract. The view sets a toolbar title with an optional up arrow and
 * receives its web content as a template item. The presenter adds nothing to the generic
 * category-loading presenter.
 */
package com.jaldevan.balthazar.android.ui.main.about;

import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.core.webview.TemplateDefaultImgMustacheItem;

/**
 * Contract between the about screen and its presenter.
 */
interface AboutMvp {

    interface IView extends Mvp.IView {

        void setupToolbar(String title, boolean displayUpArrow);

        void setContent(TemplateDefaultImgMustacheItem mustacheItem);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {
    }
}
