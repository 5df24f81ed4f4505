/*
 * Finds the category that backs the quiz buttons and uses it to decide whether each button opens a
 * quiz screen or sends the user to the first tab. loadData first asks for the first
 * course-and-quiz category. If there is none, it hides the personal quiz card and searches the
 * training category's children for one whose content type is testing. Both callbacks write the
 * shared field courseAndQuizOrTestingCategory, and the click handlers later read it. The planning
 * handlers read the saved training days and time from preferences, and the share handler opens the
 * planning share dialog and records an analytics event.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.Calendar;
import java.util.List;

public class ChallengePresenter extends BasePresenter<ChallengeMvp.IView> implements ChallengeMvp.IPresenter {

    @NonNull
    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private final SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Null until a lookup callback stores a category, and it stays null if neither lookup finds
     * one; while it is null both quiz buttons redirect to the first tab.
     */
    public Category courseAndQuizOrTestingCategory;

    ChallengePresenter(@NonNull IContentDatasource contentDatasource,
                       IAnalyticsManager analyticsManager,
                       SharedPreferencesUtils sharedPreferencesUtils) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }

    @Override
    public void loadData() {
        contentDatasource.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(Category courseAndQuizCategory) {
                // With no course-and-quiz category, the personal quiz card is hidden before the
                // testing fallback is tried, so the card stays hidden even if a testing category
                // is found.
                if (courseAndQuizCategory == null) {
                    view.hideCardQuizPerso();
                    getTestingCategory();
                } else {
                    // Only stored here; the view gets no call on this path.
                    courseAndQuizOrTestingCategory = courseAndQuizCategory;
                }
            }
        });
    }

    /**
     * The field alone is not enough: a category with a null or empty subcategory list also counts
     * as unavailable.
     */
    private boolean checkContentAvailable() {
        boolean contentAvailable = false;

        if (courseAndQuizOrTestingCategory != null) {
            // The subcategories are fetched again on every button click, so the answer follows the
            // current state of the datasource rather than the state when the category was found.
            List<Category> subcategories = contentDatasource.getCategorySubcategories(courseAndQuizOrTestingCategory);

            if (subcategories != null && !subcategories.isEmpty()) {
                contentAvailable = true;
            }
        }

        return contentAvailable;
    }

    private void getTestingCategory() {
        contentDatasource.getFirstCategoryForContentType(ContentType.TRAINING, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(Category trainingCategory) {
                if (trainingCategory != null) {
                    List<Category> childrenTrainingCategories = contentDatasource.getCategorySubcategories(trainingCategory);
                    if (childrenTrainingCategories != null) {
                        // The break keeps the first child whose type is testing; if no child
                        // matches, or the training category is null, the field keeps its previous
                        // value.
                        for (Category childCategory : childrenTrainingCategories) {
                            if (ContentType.TESTING == childCategory.contentType()) {
                                courseAndQuizOrTestingCategory = childCategory;
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onQuizOfDayButtonClicked() {
        if (checkContentAvailable()) {
            view.launchQuizOfDay();
        } else {
            view.redirectToFirstTab();
        }
    }

    @Override
    public void onQuizPersoButtonClicked() {
        if (checkContentAvailable()) {
            view.launchChooseDisiciplineForQuizPerso();
        } else {
            view.redirectToFirstTab();
        }
    }

    @Override
    public void onPlanningButtonClicked() {
        view.launchTrainingPlanning();
    }

    @Override
    public void onPlanningChanged() {
        final List<String> days = sharedPreferencesUtils.getTrainingPlanningDays();
        final Calendar time = sharedPreferencesUtils.getTrainingPlanningTime();

        // The toast needs both at least one saved day and a saved time, for example ["MONDAY"]
        // with a null time shows nothing.
        if (!days.isEmpty() && time != null) {
            view.showPlanningSetToast(days, time);
        }
    }

    @Override
    public void onSharePlanningClicked() {
        view.displayShareDialog(SharingType.TRAINING_PLANNING, null, null);
        // Recorded after the dialog call, tagged with the "planning" source label.
        AnalyticsUtils.trackShareActionFrom(analyticsManager, "planning");
    }
}
