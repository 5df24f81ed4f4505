/*
 * Loads a category, then its sub-categories, and hands them to the view with one list item per
 * sub-category. It also routes row button presses either to the annals screen or to the
 * locked-content dialog. The inherited loading calls onCategoryLoaded, which sets the toolbar and
 * requests the children through a SubcategoriesCallback bound to this presenter.
 * onGetCategoryChildrenCompleted then builds the list and pushes it to the view.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

class TrainingAnnalsListPresenter
        extends GetCategoryPresenter<TrainingAnnalsListMvp.IView>
        implements TrainingAnnalsListMvp.IPresenter, SubcategoriesCallbackCaller {

    private List<TrainingAnnalsListItem> annalsItemList;
    private final IAnalyticsManager analyticsManager;

    TrainingAnnalsListPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void onRevisionButtonClicked(Category category) {
        // Revision opens the annals screen with exam mode off.
        view.launchAnnalsScreen(category, false);
    }

    @Override
    public void onExamButtonClicked(Category category) {
        // The same screen as revision, with exam mode on.
        view.launchAnnalsScreen(category, true);
    }

    @Override
    public void onCategoryLockedClicked() {
        view.displayLockedContentDialog();
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category leaves both the toolbar and the list untouched.
        if (category != null) {

            // Setup toolbar
            view.setupToolbar(category.title(), true);

            // Retrieve children of the category
            SubcategoriesCallback subcategoriesCallback = new SubcategoriesCallback(this);
            // The children come back through the callback to onGetCategoryChildrenCompleted.
            contentDatasource.getCategorySubcategories(category, subcategoriesCallback);

        }
    }

    @Override
    public void onGetCategoryChildrenCompleted(List<Category> categoryList) {

        int categoryListSize = categoryList.size();
        // categoryList must be non-null; the list is sized to the child count and keeps the data
        // source's order, so an empty result pushes an empty list to the view.
        this.annalsItemList = new ArrayList<>(categoryListSize);
        for (int i = 0; i < categoryListSize; i++) {
            Category category = categoryList.get(i);
            TrainingAnnalsListItem item = TrainingAnnalsListItem.create(category);
            annalsItemList.add(item);
        }

        view.setAnnalsList(annalsItemList);
    }

}
