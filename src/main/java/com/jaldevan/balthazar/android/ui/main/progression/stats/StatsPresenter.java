/*
 * Shows study statistics and opens the results screen. The ready percentage is computed on an io
 * thread with RxJava and delivered on the main thread. Its single subscription field is released
 * before each reload and by releaseSubscription. Streak, session, weekly and total-time figures
 * are read synchronously from the stats manager and pushed to the view in one pass. The total
 * study time is drawn as a progress bar against the next step ceiling. Opening results chains
 * content datasource callbacks to decide which categories the results page gets.
 */
package com.jaldevan.balthazar.android.ui.main.progression.stats;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class StatsPresenter extends BasePresenter<StatsMvp.IView> implements StatsMvp.IPresenter {

    /**
     * Ascending ceilings for the progress bar below 500 minutes; getStepReached relies on this
     * order, and the value just above the reached index becomes the bar maximum.
     */
    private static final int[] STEPS_BELOW_500 = new int[]{0, 30, 60, 100, 500};

    private final IStatsManager statsManager;
    private final IAnalyticsManager analyticsManager;
    private final IContentDatasource contentDatasource;
    /**
     * Holds only the ready-percentage load, so at most one such load is tracked at a time.
     */
    private Subscription subscriptionStats;

    StatsPresenter(IStatsManager statsManager, IAnalyticsManager analyticsManager, IContentDatasource contentDatasource){
        this.statsManager = statsManager;
        this.analyticsManager = analyticsManager;
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void loadStats(boolean resetAnimation) {
        loadReadyStats();
        loadSessionsStats(resetAnimation);
    }

    private void loadReadyStats() {
        // compute the ready percentage in the background, display it on the main thread
        releaseSubscription();
        // Emits exactly one value and completes; the stats manager call runs on an io thread
        // because of subscribeOn below.
        subscriptionStats = Observable.create(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(Subscriber<? super Float> subscriber) {
                Float percentReady = statsManager.getGlobalPercentReady();
                subscriber.onNext(percentReady);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }
                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();
                    }
                    @Override
                    public void onNext(Float percentReady) {
                        // Any nonzero share under one percent is shown as 1 instead of rounding to
                        // 0, e.g. 0.4 becomes 1, so some progress is visible; exactly 0 stays 0.
                        if (percentReady > 0 && percentReady < 1){
                            percentReady = 1f;
                        }
                        // The result arrives asynchronously on the main thread, so the view may
                        // already have detached by then.
                        if (view != null) {
                            int percentReadyRounded = Math.round(percentReady);
                            view.displayPercentReady(percentReadyRounded, statsManager.getReadyLabel());
                        }
                    }
                });
    }

    @Override
    public void loadSessionsStats(boolean resetAnimation) {
        int streak = statsManager.getCurrentStreakInDays();
        // toMinutes truncates, e.g. 89,999 ms gives 1 minute, not 2.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(statsManager.getTotalStudyTimeMillis());
        int averageSession = (int) TimeUnit.MILLISECONDS.toMinutes(statsManager.getSessionAverageDurationMillis());
        int nbSessions = statsManager.getSessionsCount();
        view.displayStats(streak, minutes, averageSession, nbSessions, resetAnimation);

        displayStudyTimeStep(minutes, resetAnimation);

        final int currentWeekDuration = (int) TimeUnit.MILLISECONDS.toMinutes(statsManager.getCurrentWeekStudyTimeMillis());
        // The week streak is floored at 1, so a week with study time never shows a zero-day
        // streak.
        final int currentWeekStreak = Math.max(statsManager.getCurrentWeekStreak(), 1);
        view.displayCurrentWeekStats(currentWeekDuration, currentWeekStreak, resetAnimation);

        // The best-week card is shown only once some best-week time exists; with 0 ms it is hidden
        // instead.
        if (statsManager.getBestWeekStudyTimeMillis() >= 1) {
            final int bestWeekDuration = Math.round(TimeUnit.MILLISECONDS.toMinutes(statsManager.getBestWeekStudyTimeMillis()));
            final int bestWeekStreak = Math.max(statsManager.getBestWeekStreak(), 1);
            view.displayBestWeekStats(bestWeekDuration, bestWeekStreak, resetAnimation);
        }
        else {
            view.hideCardBestWeek();
        }
    }

    /**
     * Below 500 minutes the ceiling is the next step, e.g. 45 minutes reaches index 1 (30), so the
     * maximum is 60; 0 gives 30; 499 reaches index 3, so the maximum is 500. From 500 up the
     * ceiling is the next multiple of 500 above, e.g. 1234 gives 1500 and 500 gives 1000.
     */
    private void displayStudyTimeStep(int minutes, boolean resetAnimation) {
        if (minutes < 500){
            int index = getStepReached(minutes, STEPS_BELOW_500);
            // A negative value reaches no step and returns -1; clamping keeps index+1 within the
            // array and gives a ceiling of 30.
            if (index < 0){
                index = 0;
            }
            view.displayStudyTimeProgress(minutes, 0, STEPS_BELOW_500[index+1], resetAnimation);
        }
        else {
            int max = ((minutes/500) + 1 ) * 500;
            view.displayStudyTimeProgress(minutes, 0, max, resetAnimation);
        }
    }

    /**
     * Returns the index of the last step not above value, or -1 if value is below the first step,
     * e.g. 45 gives 1. Steps must be ascending, because the loop stops at the first larger step.
     */
    private int getStepReached(int value, int[] steps){
        int stepReached = -1;
        for (int i = 0; i < steps.length; i++){
            if (value >= steps[i]){
                stepReached = i;
            }
            else if (value < steps[i]){
                break;
            }
        }
        return stepReached;
    }

    @Override
    public void onClickCardResults() {
        AnalyticsUtils.trackClickStatsMoreInfo(analyticsManager);
        view.openResultsPage();
    }

    @Override
    public void loadCategoriesForResults() {
        // Nested lookups: the first RESULTS category is fetched, then the presence of a
        // COURSE_AND_QUIZ category decides the path; the course-and-quiz category itself is only
        // tested for null.
        contentDatasource.getFirstCategoryForContentType(ContentType.RESULTS, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(final Category categoryResults) {

                contentDatasource.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ, new ContentCallback<Category>() {
                    @Override
                    public void onContentRetrieved(Category content) {

                        if (content != null){
                            // With course-and-quiz content, the results page opens on the results
                            // category alone, with no testing or exam category.
                            view.openResultsPage(categoryResults, null, null);
                        }
                        else {
                            // Without course-and-quiz content, the training category and its
                            // children are used instead.
                            loadTrainingCategory(categoryResults);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the results page on the training category with its TESTING and EXAM children; any of
     * the three may be null. If several children share a type, the last one in the list wins.
     */
    private void loadTrainingCategory(final Category categoryResults){
        contentDatasource.getFirstCategoryForContentType(ContentType.TRAINING, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(Category trainingCategory) {

                Category categoryTesting = null;
                Category categoryExam = null;
                if (trainingCategory != null){

                    List<Category> childrenTrainingCategories = contentDatasource.getCategorySubcategories(trainingCategory);
                    if (childrenTrainingCategories != null) {

                        for (Category childCategory : childrenTrainingCategories){
                            if (ContentType.TESTING == childCategory.contentType()){
                                categoryTesting = childCategory;
                            }
                            else if (ContentType.EXAM == childCategory.contentType()){
                                categoryExam = childCategory;
                            }
                        }
                    }
                }

                view.openResultsPage(trainingCategory, categoryTesting, categoryExam);
            }
        });
    }

    @Override
    public void releaseSubscription() {
        // Safe to call repeatedly; it also runs before each new ready-stats load.
        if (subscriptionStats != null && !subscriptionStats.isUnsubscribed()){
            subscriptionStats.unsubscribe();
            subscriptionStats = null;
        }
    }
}
