/*
 * Loads the home category through its parent presenter, puts the category title in the view's
 * toolbar, and reports an analytics page when the user lands on the favorites or playlist tab.
 */
package com.jaldevan.balthazar.android.ui.main.home;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

@Deprecated
class HomePresenter extends GetCategoryPresenter<HomeMvp.IView> implements HomeMvp.IPresenter {
    private final IAnalyticsManager analyticsManager;

    HomePresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    protected void onCategoryLoaded(final Category category) {
        // Passes false so the view is not asked to reinitialise its content categories counter.
        view.setupToolbar(category.title(), false);
    }

    @Override
    public void onPageSelected(final int pageItemType) {
        // Only favorites and playlist are tracked; the in-progress and user-level types send
        // nothing here.
        switch (pageItemType) {
            case HomePagerAdapter.FAVORITES_FRAGMENT_TYPE: {
                analyticsManager.sendPage(AnalyticsPage.FAVORIS);
                break;
            }
            case HomePagerAdapter.PLAYLIST_FRAGMENT_TYPE: {
                analyticsManager.sendPage(AnalyticsPage.PODCAST);
                break;
            }
        }
    }

}
