/*
 * Builds the list of finished annals for a category, with their grades, in three asynchronous
 * rounds. loadCategory shows a progress bar, and onCategoryLoaded asks for the category's leaf
 * subcategories. One exam progression request then goes out per leaf, and an item stays in
 * itemList only if its exam status is FINISHED. When the last exam reply arrives, one grade
 * request goes out per remaining item, and the last grade reply hands the list, or the no-content
 * view, to the view. Two counters track the replies still pending in each round, and the
 * datasource callbacks hold the presenter only weakly.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsGradeProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ExamProgressionContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ExamProgressionContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class AnnalsResultsPresenter
        extends GetCategoryPresenter<AnnalsResultsMvp.IView>
        implements AnnalsResultsMvp.IPresenter,
        ExamProgressionContentCallbackCaller {

    private final IAnalyticsManager analyticsManager;
    /**
     * Items shown by the view. The list is rebuilt on each leaf load, shrinks as unfinished exams
     * reply, and its items receive grade progressions in place.
     */
    private List<AnnalsResultsItem> itemList;
    /**
     * Exam replies still expected. It is set to the leaf count, decremented once per reply, and
     * the grade round starts when it reaches zero.
     */
    private int numberOfGetExamProgressionInProgress;
    /**
     * Grade replies still expected. While it is non-zero, getGradeProgression starts no new round.
     */
    private int numberOfGetGradeProgressionInProgress;

    AnnalsResultsPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);

        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadCategory(String propertyId) {
        // The progress bar stays up until resfreshViewContentList runs at the end of the last
        // round.
        this.view.displayProgressBar();
        this.view.hideContentList();
        super.loadCategory(propertyId);
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // The reply comes back through a weakly held callback to onGetCategoryLeavesCompleted.
        contentDatasource.getCategoryLeavesSubcategories(category, new CategoryLeavesContentCallback(this));
    }

    private void onGetCategoryLeavesCompleted(List<Category> categoryLeaves) {
        // A fresh list on each load, so items from an earlier category are dropped.
        itemList = new ArrayList<>();

        int size = categoryLeaves.size();
        // With no leaves no request goes out, so the view is refreshed at once and shows the
        // no-content view.
        if (size == 0) {
            resfreshViewContentList();
        }
        else {
            // The counter is set before any request goes out, so a reply arriving during the loop
            // cannot bring it to zero early.
            numberOfGetExamProgressionInProgress = size;

            for (int i = 0; i < size; i++) {
                Category category = categoryLeaves.get(i);
                if(category != null) {
                    itemList.add(AnnalsResultsItem.create(category));

                    contentDatasource.getExamProgression(category,
                            new ExamProgressionContentCallback(this, category));
                }

            }
        }
    }

    @Override
    public void onGetExamProgressionCompleted(Category category, Progression examProgression) {
        // Decremented for every reply, even one with a null category, so each request is counted
        // once.
        numberOfGetExamProgressionInProgress--;
        if (category != null) {
            for (int i = 0; i < itemList.size(); i++) {
                AnnalsResultsItem item = itemList.get(i);
                if (category.equals(item.category())) {
                    ExamProgressionStatus status = ExamProgressionStatus.NOT_STARTED;
                    // A reply that is not an ExamProgression, null included, keeps the NOT_STARTED
                    // status and its item is removed.
                    if(examProgression instanceof ExamProgression) {
                        status = ((ExamProgression) examProgression).status();
                        item.setExamProgression((ExamProgression) examProgression);
                    }

                    //only keep the categories that are finished,
                    // so that we don't display annals results for the unfinished ones
                    if (!ExamProgressionStatus.FINISHED.equals(status)) {
                        // Removing inside the loop shifts the later indices, but the break right
                        // after means they are never visited.
                        itemList.remove(item);
                    }
                    break;
                }
            }
        }

        // Example: with 3 leaves of which 2 are finished, the third reply brings the counter to 0
        // and grades are requested for the 2 kept items. With none finished, the no-content view
        // shows.
        if (numberOfGetExamProgressionInProgress == 0) {

            int size = itemList.size();
            if (size == 0) {
                resfreshViewContentList();
            }
            else
            {
                getGradeProgression();
            }
        }
    }

    private void onGetAnnalsGradeProgressionCompleted(Category category, AnnalsGradeProgression gradeProgression) {
        numberOfGetGradeProgressionInProgress --;

        if (category != null) {
            for (int i = 0; i < itemList.size(); i++) {
                AnnalsResultsItem item = itemList.get(i);
                if(category.equals(item.category())) {
                    // Set on the same item object held in itemList, so the final refresh carries
                    // the grade.
                    item.setGradeProgression(gradeProgression);
                    break;
                }
            }
        }

        // The view is refreshed only after the last grade reply, so it gets every grade at once.
        if (numberOfGetGradeProgressionInProgress == 0) {
            resfreshViewContentList();
        }

    }

    private void resfreshViewContentList() {
        // The view may be gone by the time replies arrive, and then nothing is shown.
        if (view != null) {
            view.hideProgressBar();

            if (itemList.size() > 0) {
                view.displayContentList();
                view.setItemList(itemList);
            }
            else {
                view.displayNoContentErrorView();
            }
        }
    }

    @Override
    public void onAnnalsGradeButtonClicked(AnnalsResultsItem resultsItem) {
        launchAnnalsCorrectionScreen(resultsItem);
    }

    @Override
    public void onAnnalsCorrectionButtonClicked(AnnalsResultsItem resultsItem) {
        launchAnnalsCorrectionScreen(resultsItem);
    }

    @Override
    public void onErrorButtonClicked() {
        // The error view's button sends the user to the training tab.
        view.selectMainBottomTab(ContentType.TRAINING);
    }

    @Override
    public void refreshGradeProgression() {
        // Asks again for the grades of the items already kept. Nothing happens while a grade round
        // is still pending.
        getGradeProgression();
    }

    private void getGradeProgression() {
        if (numberOfGetGradeProgressionInProgress == 0) {
            int size = itemList.size();

            //Get Grade progression for each annals
            numberOfGetGradeProgressionInProgress = size;
            for (int i = 0; i < size; i++) {
                Category category = itemList.get(i).category();

                contentDatasource.getGradeProgressionForAnnals(category,
                        new AnnalsGradeProgressionContentCallback(this, category));
            }
        }
    }

    private void launchAnnalsCorrectionScreen(AnnalsResultsItem resultsItem) {
        // An item without a category opens nothing.
        if (resultsItem != null) {
            Category category = resultsItem.category();
            if(category != null) {
                view.launchAnnalsCorrectionScreen(category);
            }
        }
    }

    @Override
    public void onItemClicked(CategoryWithIconContentProgression item, int position) {
        //nothing to do for now
    }

    @Override
    public void onCardTopFlopClicked(CategoryWithIconContentProgression chapter) {

    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd ad) {
        // Redirects through the sponsor helper, tagging the event with the ad type's analytics
        // value.
        SponsorUtils.onSponsorRedirect(this.analyticsManager, contentDatasource, ad, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd ad) {
        // Records that the ad was shown, with its sponsor info id.
        AnalyticsUtils.trackAdDisplayedEvent(this.analyticsManager, contentDatasource, adsType.analyticsValue(),
                SponsorUtils.getSponsorInfoId(ad));
    }

    /**
     * Holds the presenter weakly so a pending request does not keep it alive. If the presenter has
     * been collected, the reply is dropped.
     */
    private static class CategoryLeavesContentCallback implements ContentCallback<List<Category>> {

        private final WeakReference<AnnalsResultsPresenter> callerWeak;

        public CategoryLeavesContentCallback(AnnalsResultsPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<Category> categoryLeaves) {
            AnnalsResultsPresenter caller = this.callerWeak.get();
            if (caller != null) {
                caller.onGetCategoryLeavesCompleted(categoryLeaves);
            }
        }
    }

    private static class AnnalsGradeProgressionContentCallback implements ContentCallback<AnnalsGradeProgression> {

        private final WeakReference<AnnalsResultsPresenter> callerWeak;
        /**
         * Captured per request so the grade reply can be matched to its item.
         */
        private final Category category;

        public AnnalsGradeProgressionContentCallback(AnnalsResultsPresenter caller, Category category) {
            callerWeak = new WeakReference<>(caller);
            this.category = category;
        }

        @Override
        public void onContentRetrieved(AnnalsGradeProgression gradeProgression) {
            AnnalsResultsPresenter caller = callerWeak.get();
            if(caller != null) {
                caller.onGetAnnalsGradeProgressionCompleted(category, gradeProgression);
            }
        }
    }
}
