/*
 * Loads the categories the progression screen needs and reports page views to analytics. After the
 * base presenter loads the requested category, onCategoryLoaded sets the toolbar title and asks
 * the data source for the first course-and-quiz category. If there is one, the view gets it as the
 * results category with no testing or exam category. Otherwise the presenter falls back to the
 * first training category and picks out its testing and exam children. onPageSelected turns a
 * pager page type into an analytics page.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.List;

class ProgressionPresenter extends GetCategoryPresenter<ProgressionMvp.IView> implements ProgressionMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;

    ProgressionPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadCategory(String categoryId) {
        super.loadCategory(categoryId);
    }

    @Override
    protected void onCategoryLoaded(final Category category) {
        // For a null category nothing is sent to the view, so the fragment never builds its pager
        // adapter.
        if (category != null) {
            view.setupToolbar(category.title(), false);
            contentDatasource.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ, new ContentCallback<Category>() {
                @Override
                public void onContentRetrieved(Category content) {
                    if (content != null) {
                        // On this path the testing and exam categories are always null.
                        view.onCategoryLoaded(category, content, null, null);
                    } else {
                        loadTrainingCategory(category);
                    }
                }
            });
        }
    }

    private void loadTrainingCategory(final Category category) {
        contentDatasource.getFirstCategoryForContentType(ContentType.TRAINING, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(Category trainingCategory) {

                // These stay null when there is no training category or it has no child of that
                // content type.
                Category categoryTesting = null;
                Category categoryExam = null;

                if (trainingCategory != null) {
                    List<Category> childrenTrainingCategories = contentDatasource.getCategorySubcategories(trainingCategory);
                    if (childrenTrainingCategories != null) {
                        // If several children share a content type, the last one in the list is
                        // kept.
                        for (Category childCategory : childrenTrainingCategories) {
                            if (ContentType.TESTING == childCategory.contentType()) {
                                categoryTesting = childCategory;
                            } else if (ContentType.EXAM == childCategory.contentType()) {
                                categoryExam = childCategory;
                            }
                        }
                    }
                }

                // Called on every path, including when no training category exists, in which case
                // the results, testing and exam categories are all null.
                view.onCategoryLoaded(category, trainingCategory, categoryTesting, categoryExam);

            }
        });
    }

    @Override
    public void onPageSelected(int pageItemType) {
        // Page types not listed here send no analytics page.
        switch (pageItemType) {
            case ProgressionPagerAdapter.STATS_TYPE:
                analyticsManager.sendPage(AnalyticsPage.STATS);
                break;
            case ProgressionPagerAdapter.IN_PROGRESS_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.IN_PROGRESS);
                break;
            case ProgressionPagerAdapter.USER_LEVEL_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.USER_LEVEL);
                break;
        }
    }
}
