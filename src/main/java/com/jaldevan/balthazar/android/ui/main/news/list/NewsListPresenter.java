/*
 * Drives the news list screen. Once the base presenter hands it a category, it sets the toolbar
 * title, asks the content datasource for that category's posts with logos, and pushes the result
 * to the view. A row click opens the detail screen for that item's post.
 */
package com.jaldevan.balthazar.android.ui.main.news.list;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryPostWithLogoCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryPostWithLogoCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.List;

/**
 * Display the list of articles.
 */
class NewsListPresenter extends GetCategoryPresenter<NewsListMvp.IView> implements NewsListMvp.IPresenter, CategoryPostWithLogoCallbackCaller {

    NewsListPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        view.setupToolbar(category.title(), true);
        // The callback wraps this presenter and forwards the completed result to
        // onGetCategoryPostWithLogoChildrenCompleted.
        contentDatasource.getCategoryPostWithLogoChildren(category, new CategoryPostWithLogoCallback(this));
    }

    @Override
    public void onGetCategoryPostWithLogoChildrenCompleted(List<PostWithLogo> content) {
        view.setNewsList(content);
    }

    @Override
    public void onNewsItemClicked(PostWithLogo newsClicked) {
        // Only the wrapped post goes to the detail screen; the logo is dropped here.
        view.launchNewsDetailScreen(newsClicked.post());
    }
}
