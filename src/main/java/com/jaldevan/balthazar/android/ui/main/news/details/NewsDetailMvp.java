/*
 * Declares the news article screen: the presenter loads a post by id and handles the more-infos
 * button, while the view toggles its content and error views and receives the templated content.
 */
package com.jaldevan.balthazar.android.ui.main.news.details;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.core.webview.TemplateDefaultImgMustacheItem;

/**
 * Contract between the news article screen and its presenter.
 */
interface NewsDetailMvp {

    interface IView extends Mvp.IView {

        void setToolbarTitle(String title);

        void displayContentView();

        void hideContentView();

        /**
         * Content arrives as a TemplateDefaultImgMustacheItem from the web view package.
         */
        void setContent(TemplateDefaultImgMustacheItem mustacheItem);

        void displayErrorView();

        void hideErrorView();

        /**
         * There is no matching show method, so the button starts visible.
         */
        void hideMoreInfosButton();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadNews(String postId);

        void onMoreInfosButtonClicked();
    }
}
