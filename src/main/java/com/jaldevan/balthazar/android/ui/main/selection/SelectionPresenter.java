/*
 * Presenter for the selection screen. It loads the category through its base class and sets the
 * toolbar title from it, and it turns each selected page type into an analytics page event.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

class SelectionPresenter extends GetCategoryPresenter<SelectionMvp.IView> implements SelectionMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;

    SelectionPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category leaves the toolbar untouched.
        if (category != null) {
            view.setupToolbar(category.title(), false);
        }
    }

    @Override
    public void onPageSelected(int pageType) {
        // Type 0 sends the challenge page, 2 the podcast page and 1 the favorites page; any other
        // value sends nothing.
        switch(pageType) {
            case SelectionPagerAdapter.CHALLENGE_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.CHALLENGE);
                break;
            case SelectionPagerAdapter.PLAYLIST_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.PODCAST);
                break;
            case SelectionPagerAdapter.FAVORITES_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.FAVORIS);
                break;
        }
    }
}
