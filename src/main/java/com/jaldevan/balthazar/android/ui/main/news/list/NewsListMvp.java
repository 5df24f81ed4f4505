/*
 * Declares the news list screen: the presenter loads a category through the shared category
 * contract and handles item taps, and the view sets up the toolbar, shows the posts and opens an
 * article.
 */
package com.jaldevan.balthazar.android.ui.main.news.list;

import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the news list screen and its presenter.
 */
interface NewsListMvp {

    interface IView extends Mvp.IView {

        /**
         * The flag decides whether the toolbar shows an up arrow.
         */
        void setupToolbar(String title, boolean displayUpArrow);

        void setNewsList(List<PostWithLogo> newsList);

        void launchNewsDetailScreen(Post post);
    }

    /**
     * Item taps arrive with the PostWithLogo row, while launchNewsDetailScreen takes the plain
     * Post.
     */
    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onNewsItemClicked(PostWithLogo newsClicked);
    }
}
