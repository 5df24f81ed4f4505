/*
 * Loads a category, fetches its secondary menu children with icons, filters them and hands the
 * result to the view. The base GetCategoryPresenter calls onCategoryLoaded. From there the content
 * datasource is asked for the children and answers through a callback that holds the presenter
 * weakly. Taps come back through onCategoryClicked, which either opens the games page or lets
 * NavigationUtils choose the matching screen.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.games.IPlayGamesManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.utils.NavigationUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

class SecondaryMenuPresenter extends GetCategoryPresenter<SecondaryMenuMvp.IView> implements SecondaryMenuMvp.IPresenter {

    private final ILoginDatasource loginDataSource;
    private final IPlayGamesManager playGamesManager;

    SecondaryMenuPresenter(IContentDatasource contentDatasource,
                           IAnalyticsManager analyticsManager,
                           ILoginDatasource loginDataSource,
                           IPlayGamesManager playGamesManager) {
        super(contentDatasource);
        this.loginDataSource = loginDataSource;
        // Sent from the constructor, so each presenter instance records exactly one secondary menu
        // page event.
        analyticsManager.sendPage(AnalyticsPage.SECONDARY_MENU);
        this.playGamesManager = playGamesManager;
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category leaves the view untouched: no toolbar title and no list.
        if (category != null){
            view.setupToolbar(category.title(), false);
            contentDatasource.getSecondaryMenuCategoriesWithIcon(category,
                    new SubcategoriesWithIconCallback(this));
        }
    }

    /**
     * Filters in two passes over the same list, which is changed in place and then given to the
     * view, so the datasource list must support Iterator.remove. Pass one drops every PARTNERS,
     * JOB_LIST, AGENDA or HEADER entry and remembers a linked parent id. Pass two drops entries
     * with that id, ignoring case. For example, [A, P(partners, linked parent A), B] becomes [B].
     */
    private void onGetCategoryChildrenCompleted(List<CategoryWithIcon> categoryWithIconList){
        String categoryHeaderForPartners = null;
        for (Iterator<CategoryWithIcon> iterator = categoryWithIconList.iterator(); iterator
            .hasNext(); ) {
            CategoryWithIcon category = iterator.next();
            if (ContentType.PARTNERS == category.category().contentType()
                || ContentType.JOB_LIST == category.category().contentType()
                || ContentType.AGENDA == category.category().contentType()
                || ContentType.HEADER == category.category().contentType()){
                List<ContentChild> linkedParents = category.category().linkedParentsList();
                if (linkedParents != null && !linkedParents.isEmpty()) {
                    // Each matching entry overwrites the remembered id, so only the first linked
                    // parent of the last such entry is removed in pass two.
                    categoryHeaderForPartners = linkedParents.get(0).id();
                }
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        if (categoryHeaderForPartners != null){
            for (Iterator<CategoryWithIcon> iterator = categoryWithIconList.iterator(); iterator
                    .hasNext(); ) {
                CategoryWithIcon category = iterator.next();
                if (categoryHeaderForPartners.equalsIgnoreCase(category.category().id())){
                    iterator.remove();
                }
            }
        }
        // Whether the games entry is added is decided by playGamesManager at the moment the
        // children arrive.
        view.setCategoryList(categoryWithIconList, playGamesManager.isPlayGameAvailable());
    }

    @Override
    public void onCategoryClicked(Category category) {
        // Matches, ignoring case, the entry the fragment appends for games. category must be
        // non-null here.
        if ("PLAY_GAMES".equalsIgnoreCase(category.id())) {
            view.openPlayGamesPage();
        } else {
            NavigationUtils.getMainFragmentForCategory(category, view);
        }
    }

    // callback

    private static class SubcategoriesWithIconCallback implements ContentCallback<List<CategoryWithIcon>>{

        /**
         * Held weakly so the pending request does not keep the presenter alive. If it has been
         * collected, the result is dropped.
         */
        private final WeakReference<SecondaryMenuPresenter> callerWeak;

        private SubcategoriesWithIconCallback(SecondaryMenuPresenter caller){
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<CategoryWithIcon> content) {
            SecondaryMenuPresenter caller = callerWeak.get();
            if (caller != null){
                caller.onGetCategoryChildrenCompleted(content);
            }
        }
    }
}
