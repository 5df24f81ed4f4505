/*
 * Deprecated presenter for the results screen. Once the base presenter has loaded the parent
 * category, it fetches the study-content categories. It then hands them to the view with a toolbar
 * title built from the parent category.
 */
package com.jaldevan.balthazar.android.ui.main.results;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.contentCallback.StudyContentCategoryListCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.StudyContentCategoryListCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
class ResultsPresenter extends GetCategoryPresenter<ResultsMvp.IView> implements ResultsMvp.IPresenter, StudyContentCategoryListCallbackCaller {

    private final IAnalyticsManager analyticsManager;
    private List<Category> itemList;

    ResultsPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager){
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // The callback wraps this presenter, so the result arrives in
        // onGetStudyContentCategoryListCompleted.
        contentDatasource.getStudyContentCategoryList(new StudyContentCategoryListCallback(this));
    }

    @Override
    public void onGetStudyContentCategoryListCompleted(List<Category> resultCategoryList) {

        // Copies the result into a list this presenter owns before passing it to the view.
        itemList = new ArrayList<>();
        itemList.addAll(resultCategoryList);

        // With exactly one category the title joins both titles, e.g. "A - B"; otherwise only the
        // parent title is shown.
        if (itemList.size() == 1) {
            Category singleCategory = itemList.get(0);
            view.setupToolbar(parentCategory.title() + " - " + singleCategory.title(), false, null);
        }
        else {
            view.setupToolbar(parentCategory.title(), false);
        }

        view.setCategoryItemList(itemList);
    }

    /**
     * A no-op: page changes need no handling in this presenter.
     */
    @Override
    public void onPageSelected(int position) {
    }
}
