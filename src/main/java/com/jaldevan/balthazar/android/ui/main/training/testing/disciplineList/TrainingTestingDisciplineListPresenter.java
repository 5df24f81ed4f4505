/*
 * Builds the discipline list for a resolved parent category in chained asynchronous phases.
 * Subcategories become items, then each item's icon is fetched, then each item's quiz progression,
 * and for EXAM training each item's exam progression, before the view is refreshed. Each phase
 * sets a counter to the item count, and every callback decrements it. The next phase starts only
 * when the counter reaches zero, and a new phase is not started while one is still pending. A
 * refresh also loads stats on an io thread and posts them to the view; separately, clicks are
 * routed to screens, a GDPR dialog can be shown once, and ad events go to analytics.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryQuizProgressionCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ChapterQuizProgressionCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ChapterResetQuestionsCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.IconCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.IconCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the caller interfaces so that callback objects handed to the content datasource can
 * deliver subcategory, icon, progression and reset results back to this presenter.
 */
class TrainingTestingDisciplineListPresenter extends GetCategoryPresenter<TrainingTestingDisciplineListMvp.IView>
                                                implements TrainingTestingDisciplineListMvp.IPresenter,
                                                SubcategoriesCallbackCaller, IconCallbackCaller,
                                                ChapterQuizProgressionCallbackCaller, ChapterResetQuestionsCallbackCaller<TrainingTestingDisciplineListItem> {

    private TrainingType trainingType;

    /**
     * Number of icon requests still outstanding; while it is non-zero, a new children list is
     * ignored.
     */
    private int getCategoryIconInProgressNumber;
    /**
     * Shared by the quiz progression and exam progression phases; exam requests are sent only
     * after this reaches zero, so the two phases never overlap.
     */
    private int getProgressionListInProgressNumber;
    /**
     * Null until the first children list arrives; refreshViewItemList treats null the same as
     * empty.
     */
    private List<TrainingTestingDisciplineListItem> itemList;
    private int iconWidth;
    private int iconHeight;
    /**
     * Guard in memory, alongside the flag kept in preferences, so the dialog is shown at most once
     * for this presenter.
     */
    private boolean rgpdDialogDisplayed;
    private final SharedPreferencesUtils sharedPreferencesManager;
    private Subscription subscriptionStats;
    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDataSource;
    private final IStatsManager statsManager;
    private final AppConfigurations appConfigurations;
    /**
     * When true, resetSharingCardCount resets the app-opened counter; checkShowSharingCard clears
     * it each time the list is pushed.
     */
    private boolean showingSharing;

    TrainingTestingDisciplineListPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager,
                                           SharedPreferencesUtils localPreferencesUtils, ILoginDatasource loginDataSource,
                                           IStatsManager statsManager) {
        super(contentDatasource);
        this.sharedPreferencesManager = localPreferencesUtils;
        this.analyticsManager = analyticsManager;
        this.loginDataSource = loginDataSource;
        this.statsManager = statsManager;
        // Read once at construction and may be null; every use checks for null first.
        this.appConfigurations = contentDatasource.getAppConfigurations();
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        if (category != null) {
            contentDatasource.getCategorySubcategories(category, new SubcategoriesCallback(this));
        }
        checkRGPD();
    }

    @Override
    public void onGetCategoryChildrenCompleted(List<Category> categoryList) {

        if (getCategoryIconInProgressNumber == 0) {
            int size = categoryList.size();
            // The counter is set to the full size before any request is sent, so early callbacks
            // cannot drive it to zero while requests remain.
            getCategoryIconInProgressNumber = size;
            itemList = new ArrayList<>(size);
            // With no children, no icon callback would ever fire, so the view is refreshed
            // directly and shows the empty view.
            if (size == 0) {
                refreshViewItemList();
            }
            else {
                for (int i = 0; i < size; i++) {
                    Category category = categoryList.get(i);
                    TrainingTestingDisciplineListItem item = TrainingTestingDisciplineListItem.create(category);
                    itemList.add(item);
                    contentDatasource.getCategoryIcon(category, new IconCallback(this, category));
                }
            }
        }
    }

    @Override
    public void onGetCategoryIconCompleted(Category category, File iconFile) {
        // Decremented on every result, even when no item matches or there is no file, so each
        // request counts exactly once.
        getCategoryIconInProgressNumber--;

        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            TrainingTestingDisciplineListItem item = itemList.get(i);
            if (item.category().equals(category)) {
                // A missing file leaves the item without an icon, but loading still continues.
                if (iconFile != null && iconFile.exists()) {
                    item.setCategoryIcon(BitmapUtils.readBitmapFromFile(iconFile, iconWidth, iconHeight));
                }
                break;
            }
        }

        // With 3 subcategories the counter goes 3, 2, 1, 0, and the last icon result starts the
        // progression phase.
        if (getCategoryIconInProgressNumber == 0) {
            getProgression();
        }
    }

    @Override
    public void onChapterQuizProgressionCompleted(Category category, CategoryContentProgression categoryContentProgression) {
        // Only results that carry a category count toward the counter.
        if (category != null) {
            getProgressionListInProgressNumber--;

            TrainingTestingDisciplineListItem itemToUpdate = null;
            // A null progression still counts as a finished request and leaves the item unchanged.
            if (categoryContentProgression != null) {
                int itemsSize = itemList.size();
                for (int i = 0; i < itemsSize; i++) {
                    TrainingTestingDisciplineListItem item = itemList.get(i);
                    if (item.category() != null && item.category().equals(category)) {
                        itemToUpdate = item;
                        break;
                    }
                }

                if (itemToUpdate != null) {
                    itemToUpdate.setProgression(categoryContentProgression);
                }
            }

            if (getProgressionListInProgressNumber == 0) {
                // The EXAM type chains a second pass that reuses the counter, which is now back at
                // zero.
                if (TrainingType.EXAM.equals(trainingType)) {
                    getExamProgression();
                } else {
                    refreshViewItemList();
                }
            }
        }
    }

    /**
     * Holds the presenter weakly, so a pending request does not keep it alive; if it has been
     * collected, the result is dropped.
     */
    private static class ExamProgressionCallback implements ContentCallback<Progression> {

        private final WeakReference<TrainingTestingDisciplineListPresenter> callerWeak;
        private final Category category;

        public ExamProgressionCallback(TrainingTestingDisciplineListPresenter caller, Category category) {
            this.callerWeak = new WeakReference<>(caller);
            this.category = category;
        }

        @Override
        public void onContentRetrieved(Progression progression) {
            TrainingTestingDisciplineListPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetExamProgressionCompleted(category, progression);
            }
        }
    }

    private void onGetExamProgressionCompleted(Category category, Progression progression) {
        if (category != null) {
            getProgressionListInProgressNumber--;

            TrainingTestingDisciplineListItem itemToUpdate = null;
            // The instanceof check also filters out null; any other result still decrements the
            // counter.
            if (progression instanceof  ExamProgression) {
                int itemsSize = itemList.size();
                for (int i = 0; i < itemsSize; i++) {
                    TrainingTestingDisciplineListItem item = itemList.get(i);
                    if (item.category() != null && item.category().equals(category)) {
                        itemToUpdate = item;
                        break;
                    }
                }

                if (itemToUpdate != null) {
                    itemToUpdate.setExamProgression((ExamProgression)progression);
                }
            }

            if (getProgressionListInProgressNumber == 0) {
                refreshViewItemList();
            }
        }
    }

    @Override
    public void setTrainingType(TrainingType trainingType) {
        this.trainingType = trainingType;
    }

    @Override
    public void setIconDimension(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    /**
     * Restarts from the quiz progression phase without reloading icons; it does nothing while a
     * progression phase is pending.
     */
    @Override
    public void refreshProgression() {
        getProgression();
    }

    @Override
    public void onDisciplineClicked(TrainingTestingDisciplineListItem disciplineItem) {
        Category category = disciplineItem.category();

        // A locked category never opens a quiz; the locked-content dialog is shown instead.
        if (category.locked()) {
            view.displayLockedContentDialog();
        }
        else {
            UiProgressionStatus progressionStatus = disciplineItem.status();
            // Finished disciplines open results. Disciplines without wording text go straight to
            // the quiz. All others open the wording screen first.
            if (UiProgressionStatus.FINISHED.equals(progressionStatus)) {
                view.launchQuizResultsScreen(category, trainingType);
            } else if (TextUtils.isEmpty(category.content())) {
                view.launchQuizScreen(category, trainingType);
            } else {
                view.launchTrainingWordingScreen(category, trainingType);
            }
        }
    }

    @Override
    public void onShareButtonClicked(CharSequence locationName) {
        // locationName must be non-null because it is converted with toString.
        view.displayShareDialog(SharingType.APPLICATION_FROM_DISCIPLINE, null, locationName.toString());
        AnalyticsUtils.trackShareActionFrom(analyticsManager, "app_home");
    }

    @Override
    public void onResetQuestionsCompleted(TrainingTestingDisciplineListItem disciplineItem, CategoryContentProgression categoryContentProgressionReset) {
        if (disciplineItem != null) {
            // Applies the reset progression and clears exam progression locally, then refreshes
            // without fetching anything again.
            disciplineItem.setProgression(categoryContentProgressionReset);
            disciplineItem.setExamProgression(null);
            refreshViewItemList();
        }
    }

    private void getProgression() {
        if (getProgressionListInProgressNumber == 0) {
            int size = itemList.size();
            getProgressionListInProgressNumber = size;
            for (int i = 0; i < size; i++) {
                Category category = itemList.get(i).category();
                // Items without a category are counted off at once, so the counter can still reach
                // zero from the callbacks of the other items.
                if (category == null) {
                    getProgressionListInProgressNumber--;
                }
                else {
                    contentDatasource.getCategoryQuizProgression(category,
                            new CategoryQuizProgressionCallback(this, category));
                }
            }
        }
    }

    private void getExamProgression() {
        if (getProgressionListInProgressNumber == 0) {
            int size = itemList.size();
            getProgressionListInProgressNumber = size;
            for (int i = 0; i < size; i++) {
                Category category = itemList.get(i).category();
                if (category == null) {
                    getProgressionListInProgressNumber--;
                }
                else {
                    contentDatasource.getExamProgression(category,
                            new ExamProgressionCallback(this, category));
                }
            }
        }
    }

    private void refreshViewItemList() {
        // Does nothing while no view is attached; otherwise stats are loaded in both the empty
        // case and the filled case.
        if (view != null) {
            if (itemList == null || itemList.isEmpty()) {
                view.hideContentView();
                view.displayEmptyView();
            }
            else {
                view.showStats();
                view.displayContentView();
                view.hideEmptyView();
                checkShowSharingCard();
            }
            loadStats();
        }
    }

    private void checkShowSharingCard() {
        showingSharing = false;
        view.setDisciplineList(itemList);
    }

    private void checkRGPD() {
        // Requires at least one sponsor, no accepted school contact, and no dialog yet in this
        // presenter. It also requires a positive configured threshold, a home display count
        // exactly equal to it, and no flag saved in preferences. For example, with a threshold of
        // 3 the dialog appears when the count is exactly 3.
        if (!contentDatasource.getSponsortList().isEmpty() &&  !SponsorUtils.isSchoolContactAccepted(loginDataSource) && !rgpdDialogDisplayed) {
            if (appConfigurations != null && appConfigurations.numberOfHomeDisplayBeforeGDPR() > 0 && sharedPreferencesManager.getHomeDisplayedCount() == appConfigurations.numberOfHomeDisplayBeforeGDPR() && !sharedPreferencesManager.getRGPDDialogDisplayed()) {
                view.showRGPDDialog();
                // Saved so the dialog is not shown again in later sessions.
                sharedPreferencesManager.setRGPDDialogDisplayed(true);
                rgpdDialogDisplayed = true;
            }
        }
    }

    @Override
    public void resetSharingCardCount() {
        if (showingSharing) {
            sharedPreferencesManager.resetAppOpenedCountForNextTime();
        }
    }

    @Override
    public void onErrorButtonClicked() {
        view.launchProfilingScreen();
    }

    @Override
    public void increaseViewedCount() {
        // Counts only when a positive threshold is configured and the type is TESTING, which feeds
        // the count compared in checkRGPD.
        if (appConfigurations != null && appConfigurations.numberOfHomeDisplayBeforeGDPR() > 0) {
            if (TrainingType.TESTING == trainingType) {
                sharedPreferencesManager.increaseHomeDisplayedCount();
            }
        }
    }

    @Override
    public void onStatsCardClicked() {
        AnalyticsUtils.trackViewStatsFromHomeEvent(analyticsManager);
        view.launchStatsPage();
    }

    /**
     * Unsubscribes only a live subscription, and always clears the stored stats field rather than
     * the argument.
     */
    private void releaseSubscription( Subscription subscription) {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscriptionStats = null;
            }
        }
    }

    @Override
    public void loadStats() {
        // Stats need a resolved parent category of testing content; otherwise the stats card is
        // hidden.
        if (parentCategory != null                                              //We have to be resolved
                && ContentType.TESTING == parentCategory.contentType()          //the stats have to be displayed as testing only
                ) {

            // The percentage is read on an io thread; onNext and the view update run on the main
            // thread.
            subscriptionStats = Observable.create(new Observable.OnSubscribe<Float>() {
                @Override
                public void call(Subscriber<? super Float> subscriber) {
                    Float percentReady = statsManager.getGlobalPercentReady();
                    subscriber.onNext(percentReady);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Float>() {
                        @Override
                        public void onCompleted() {
                            // Completion and error both drop the stored subscription, so a later
                            // loadStats starts from a clear state.
                            releaseSubscription(subscriptionStats);
                        }

                        @Override
                        public void onError(Throwable e) {
                            releaseSubscription(subscriptionStats);
                        }

                        @Override
                        public void onNext(Float percentReady) {
                            Float initializedPercentReady = percentReady;
                            // A value of 0.4 becomes 1 so that small progress does not round to 0.
                            // A value of 0 stays 0, and 37.6 rounds to 38.
                            if (percentReady > 0 && percentReady < 1) { //We force it to be ready by 1% at minimum
                                initializedPercentReady = 1f;
                            }
                            long totalStudyTimeMillis = statsManager.getTotalStudyTimeMillis();
                            // Truncates the time: 119999 ms gives 1 minute.
                            int totalStudyTimeMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(totalStudyTimeMillis);
                            view.displayStats(Math.round(initializedPercentReady), statsManager.getCurrentStreakInDays(), totalStudyTimeMinutes);
                        }
                    });
        } else {
            view.hideCardStats();
        }
    }

    @Override
    public String getStatsReadyLabel() {
        return statsManager.getReadyLabel();
    }

    @Override
    public void releaseSubscription() {
        releaseSubscription(subscriptionStats);
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        // Ad clicks are handled by SponsorUtils, using the ad type's analytics value as the
        // source.
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDatasource, adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd templateAd) {
        // Logs the display together with the sponsor id read from the template ad.
        AnalyticsUtils.trackAdDisplayedEvent(analyticsManager, contentDatasource, adsType.analyticsValue(), SponsorUtils.getSponsorInfoId(templateAd));
    }
}
