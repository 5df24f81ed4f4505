/*
 * Runs an annals screen: once the base class has loaded the parent category, this presenter shows
 * the toolbar and asks the datasource for that category's children. The children come back to
 * onGetCategoryChildrenCompleted, which picks a subject post, a correction category and all
 * quizzes. fillViewPager then builds the pager pages in the fixed order subject, correction list,
 * quiz list, and leaves out any page that has nothing to show. onPageSelected depends on the
 * subject and correctionPageDisplayed fields set during that build, because it maps each pager
 * position back to the fixed order before sending page analytics.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.ratingDialog.RatingDialogManager;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryChildrenCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryChildrenCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TrainingAnnalsPresenter extends GetCategoryPresenter<TrainingAnnalsMvp.IView> implements TrainingAnnalsMvp.ITrainingAnnalsPresenter, CategoryChildrenCallbackCaller {

    private final IAnalyticsManager analyticsManager;
    private final RatingDialogManager ratingDialogManager;
    /**
     * Parent discipline looked up when the category loads; until it is set, onPageSelected sends
     * nothing.
     */
    private Category disciplineCategory;
    private Post subject;
    private Category correctionList;
    private List<Content> quizList;
    private List<TrainingAnnalsPagerItem> viewPagerItemList;
    /**
     * True only when fillViewPager added a correction page; onPageSelected uses it to shift pager
     * positions past the missing page.
     */
    private boolean correctionPageDisplayed;


    TrainingAnnalsPresenter(IContentDatasource contentDatasource, RatingDialogManager ratingDialogManager,
                            IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.ratingDialogManager = ratingDialogManager;
        this.analyticsManager = analyticsManager;
    }


    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category means loading failed, so the toolbar is cleared and the error view
        // replaces the content.
        if (category == null) {
            view.setToolbarTitle(null);
            view.hideToolbarMenu();
            view.hideContentView();
            view.displayErrorView();
        } else {
            // Both this lookup and the title below read the inherited parentCategory field, not
            // the category argument.
            disciplineCategory = contentDatasource.getParentDisciplineOfCourseAndQuiz(parentCategory);
            // Display screen content
            view.setToolbarTitle(parentCategory.title());
            view.displayToolbarMenu();
            view.hideErrorView();
            // The presenter is passed as the CategoryChildrenCallbackCaller, so the children are
            // handled in onGetCategoryChildrenCompleted.
            contentDatasource.getCategoryChildren(parentCategory, new CategoryChildrenCallback(this));
        }
    }

    @Override
    public void onShareButtonClicked() {
        // Display share content dialog fragment
        view.displayShareDialog(SharingType.ANNALS, parentCategory.id(), parentCategory.title());
        // Track share annal action
        AnalyticsUtils.trackShareAnnalContentEvent(analyticsManager, contentDatasource, parentCategory,
                AnalyticsConstants.STUDY_CONTENT_TYPE.ANNAL);
    }


    @Override
    public void onCloseToolbarButtonClicked() {
        // Check if we should display the RatingDialog or directly finish the activity
        if (ratingDialogManager.shouldDisplayRatingDialog()) {
            view.displayRatingDialog();
        } else {
            view.finishScreen();
        }
    }


    @Override
    public void onPageSelected(int itemPosition) {
        // Both titles are analytics parameters, so nothing is sent before the category and its
        // discipline are known.
        if (parentCategory != null && disciplineCategory != null) {
            // Map the pager position to the fixed page order, skipping pages that were left out
            int pageIndex = itemPosition;
            // Example: with no subject and no correction page, position 0 becomes index 1 here,
            // then 2 below, which is the quiz page.
            if (subject == null) {
                pageIndex++;
            }
            // The pageIndex >= 1 check means the shift applies only to pages after the subject
            // slot. Example: with a subject but no correction, position 1 becomes index 2, the
            // quiz list.
            if (!correctionPageDisplayed && pageIndex >= 1) {
                pageIndex++;
            }
            switch (pageIndex) {
                case 0: // Annals subject
                    analyticsManager.sendPage(AnalyticsPage.ANNALS_SUBJECT, disciplineCategory.title(), parentCategory.title());
                    break;

                case 1: // Annals correction
                    analyticsManager.sendPage(AnalyticsPage.ANNALS_CORRECTIONS, disciplineCategory.title(), parentCategory.title());
                    break;

                case 2: // Annals quiz list
                    analyticsManager.sendPage(AnalyticsPage.ANNALS_QUIZ, disciplineCategory.title(), parentCategory.title());
                    break;

                default:
                    // Nothing to do
                    break;
            }
        }
    }


    @Override
    public void onGetCategoryChildrenCompleted(List<Content> childrenList) {
        // Reset so that a reload does not keep the subject, correction or quizzes from an earlier
        // result.
        subject = null;
        correctionList = null;
        quizList = new ArrayList<>();

        // Sort the children into subject, correction list and quizzes
        int childrenListSize = childrenList.size();
        // Only the first Post and the first Category are kept, and later ones are ignored. Every
        // Quiz is kept in list order, and children of any other type are dropped.
        for (int i = 0; i < childrenListSize; i++) {
            Content currentChild = childrenList.get(i);
            if (currentChild instanceof Post) {
                if (subject == null) {
                    // We pick the first post as the subject
                    subject = (Post) currentChild;
                }
            } else if (currentChild instanceof Category) {
                if (correctionList == null) {
                    // We pick the first category as the correction list
                    correctionList = (Category) currentChild;
                }
            } else if (currentChild instanceof Quiz) {
                // Add the quiz to the list
                quizList.add((Quiz) currentChild);
            }
        }

        fillViewPager(subject, correctionList);
    }


    /*
     * PRIVATE METHODS
     */


    private void fillViewPager(Post subject, Category correctionList) {
        viewPagerItemList = new ArrayList<>();
        // Reset before rebuilding, so the flag matches only the pages built in this call.
        correctionPageDisplayed = false;
        // Subject
        if (subject != null) {
            viewPagerItemList.add(TrainingAnnalsPagerItem.create(TrainingAnnalsPagerItem.TrainingAnnalsPagerItemType.SUBJECT,
                    parentCategory, Collections.singletonList(subject)));
        }
        // Correction list
        // We only add the correction list if it is not empty
        if (correctionList != null) {
            // This is a direct call that returns the list, unlike the callback form used in
            // onCategoryLoaded. A null or empty result leaves the correction page out and the flag
            // false.
            List<Content> correctionListChildren = contentDatasource.getCategoryChildren(correctionList);
            if (correctionListChildren != null && !correctionListChildren.isEmpty()) {
                viewPagerItemList.add(TrainingAnnalsPagerItem.create(TrainingAnnalsPagerItem.TrainingAnnalsPagerItemType.CORRECTION_LIST,
                        parentCategory, Collections.singletonList(correctionList)));
                correctionPageDisplayed = true;
            }
        }
        // Quiz list
        if (quizList != null && !quizList.isEmpty()) {
            viewPagerItemList.add(TrainingAnnalsPagerItem.create(TrainingAnnalsPagerItem.TrainingAnnalsPagerItemType.QUIZ_LIST,
                    parentCategory, quizList));
        }
        // The list may be empty when the category has no subject, no non-empty correction and no
        // quizzes.
        view.fillViewPager(viewPagerItemList);
    }
}
