/*
 * Loads the subcategories of the training category and shows only the training kinds among them.
 * Once the inherited loading code hands over the parent category, onCategoryLoaded asks the
 * datasource for its children. The answer comes back through SubcategoriesCallback into
 * onGetCategoryChildrenCompleted. That method filters the list, picks the toolbar title and passes
 * the list to the view.
 */
package com.jaldevan.balthazar.android.ui.main.training;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.EnumSet;
import java.util.List;

class TrainingPresenter extends GetCategoryPresenter<TrainingMvp.IView> implements TrainingMvp.IPresenter, SubcategoriesCallbackCaller {

    private final IAnalyticsManager analyticsManager;

    TrainingPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // With a null category nothing is requested, so the view is never set up.
        if (category != null) {
            contentDatasource.getCategorySubcategories(category, new SubcategoriesCallback(this));
        }
    }

    @Override
    public void onGetCategoryChildrenCompleted(List<Category> subCategoryList) {
        if (subCategoryList != null) {

            //Strip out non training content (Courses, Flashcards and such)
            EnumSet<ContentType> allowedTypes = EnumSet.of(ContentType.ANNALS, ContentType.EXAM, ContentType.TESTING);
            // Removes entries in place from the list it was given, and steps i back so the element
            // that shifts into slot i is still checked. For [COURSE, ANNALS], index 0 is removed,
            // i drops to -1 and then goes back to 0, and ANNALS is kept.
            for (int i = 0; i < subCategoryList.size(); i++) {
                Category currentCategory = subCategoryList.get(i);
                if (!allowedTypes.contains(currentCategory.contentType())) {
                    subCategoryList.remove(i);
                    i--;
                }
            }

            // With exactly one category left, its own title is used and no ViewPager is linked.
            // With zero or several left, the parent's title is used, so an empty list is still
            // passed on for display.
            if(subCategoryList.size() == 1) {
                Category singleCategory = subCategoryList.get(0);
                view.setupToolbar(singleCategory.title(), false, null);
            }
            else {
                view.setupToolbar(parentCategory.title(), false);
            }
            view.displayTrainingCategories(subCategoryList);
        }
    }

    /**
     * Page changes need no action on this screen.
     */
    @Override
    public void onPageSelected(Category currentItem) {
    }
}
