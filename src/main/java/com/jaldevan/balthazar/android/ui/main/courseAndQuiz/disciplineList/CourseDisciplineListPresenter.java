/*
 * Shows the subcategories ("disciplines") of one category. On an IO thread it fetches the category
 * and keeps only children that have quizzes, annals or courses, then hands the result to the view
 * on the main thread and starts an equally asynchronous load of global study stats. The
 * constructor counts home displays, and loadData shows a one-time GDPR dialog when that count
 * reaches the configured threshold. If fewer disciplines appear than last time for a logged user,
 * a network call decides between showing a missing-content list and accepting the new count. Each
 * async load's subscription is kept in its own field and released when the load completes, fails,
 * or the view releases it.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CourseDisciplineListPresenter extends BasePresenter<CourseDisciplineListMvp.IView> implements CourseDisciplineListMvp.IPresenter {

    private Subscription subscription;
    private Subscription subscriptionStats;
    /**
     * Stops the dialog from showing twice during this presenter's lifetime; the shared-preferences
     * flag set alongside it covers later launches.
     */
    private boolean rgpdDialogDisplayed = false;
    /**
     * Read by resetSharingCardCount; checkSharing sets it to false.
     */
    private boolean showingSharing;
    /**
     * Carries the loaded data from the IO thread to the main thread; items stays null when the
     * category is missing or has no subcategories, which ends in the error view.
     */
    private class ResultData {
        Category category;
        List<CourseDisciplineListItem> items;
    }

    private final IAnalyticsManager analyticsManager;
    private final IContentDatasource contentDataSource;
    private final SharedPreferencesUtils sharedPreferencesManager;
    private final NetworkManager networkManager;
    private final ILoginDatasource loginDatasource;
    private final AppConfigurations appConfigurations;
    private IStatsManager statsManager;

    CourseDisciplineListPresenter(final IContentDatasource contentDataSource,
                                  final IAnalyticsManager analyticsManager,
                                  final SharedPreferencesUtils sharedPreferencesManager,
                                  final NetworkManager networkManager,
                                  final ILoginDatasource loginDatasource,
                                  final IStatsManager statsManager) {
        this.analyticsManager = analyticsManager;
        this.contentDataSource = contentDataSource;
        // Sent once per presenter instance, at construction rather than on each load.
        this.analyticsManager.sendPage(AnalyticsPage.COURSE_AND_QUIZ);
        this.sharedPreferencesManager = sharedPreferencesManager;
        this.networkManager = networkManager;
        this.loginDatasource = loginDatasource;
        this.statsManager = statsManager;
        appConfigurations = contentDataSource.getAppConfigurations();

        // The counter grows on every construction past the threshold too, so loadData's equality
        // test matches one display only; with a threshold of 3 the dialog is eligible on the third
        // display, not the fourth.
        if (appConfigurations != null && appConfigurations.numberOfHomeDisplayBeforeGDPR() > 0) {
            sharedPreferencesManager.increaseHomeDisplayedCount();
        }

    }

    @Override
    public void loadData(final String categoryId) {
        // Loading starts before the dialog check, so the dialog never waits for data.
        loadDataInternal(categoryId);

        if (!contentDataSource.getSponsortList().isEmpty()
                && !SponsorUtils.isSchoolContactAccepted(loginDatasource)
                && !rgpdDialogDisplayed
                && appConfigurations != null
                && appConfigurations.numberOfHomeDisplayBeforeGDPR() > 0
                && sharedPreferencesManager.getHomeDisplayedCount() == appConfigurations.numberOfHomeDisplayBeforeGDPR()
                && !sharedPreferencesManager.getRGPDDialogDisplayed()) {
            view.showRGPDDialog();
            sharedPreferencesManager.setRGPDDialogDisplayed(true);
            rgpdDialogDisplayed = true;
        }
    }

    private void loadDataInternal(final String categoryId) {
        // Skips the progress bar on reloads so data already on screen is not covered.
        if (!view.hasDisplayedData()) {
            view.displayProgressBar();
        }

        // Runs the content queries on Schedulers.io() and delivers to the main thread, where the
        // view may be touched.
        subscription = Observable.create(new Observable.OnSubscribe<ResultData>() {
            @Override
            public void call(Subscriber<? super ResultData> subscriber) {
                ResultData result = getResultData(categoryId);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultData>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            @Override
            public void onError(Throwable e) {
                // onError ends the stream without onCompleted, so the subscription is released
                // here too; passing null routes to the error view.
                releaseSubscription();

                onDataRetrieved(null);
            }

            @Override
            public void onNext(final ResultData resultData) {
                onDataRetrieved(resultData);
            }
        });
    }

    @NonNull
    private ResultData getResultData(String categoryId) {

        ResultData result = new ResultData();

        // A null category yields a result with both fields null.
        result.category = contentDataSource.getCategory(categoryId);

        if (result.category != null) {

            List<Category> children = contentDataSource.getCategorySubcategories(result.category);

            if (children != null && !children.isEmpty()) {
                result.items = new ArrayList<>();

                for (Category it : children) {
                    CourseAndQuizAvailabilityCategoryWrapper item = contentDataSource
                            .areCourseAndQuizAvailableInCategory(it);
                    // Children with no quizzes, annals or courses are dropped, so a category whose
                    // children all lack content gives an empty list and the error view.
                    if (item != null
                            && (item.hasQuizzes() || item.hasAnnals() || item.hasCourses())) {

                        File icon = contentDataSource.getCategoryIcon(it);
                        result.items.add(
                            CourseDisciplineListItem.create(item.category(), item.hasQuizzes(), item.hasCourses(),
                                        item.hasAnnals(), icon));

                    }
                }
            }
        }
        return result;
    }

    private void onDataRetrieved(@Nullable ResultData data) {

        if (data != null) {
            if (data.category != null) {
                // The toolbar title is set only when the category exists; items are still passed
                // on either way.
                view.setupToolbar(data.category.title(), false);
            }
            refreshViewList(data.items);
        } else {
            refreshViewList(null);
        }
        // Stats load after every outcome, including the error path.
        loadStats();
    }

    @Override
    public void onClickItem(final CourseDisciplineListItem disciplineItem) {
        AnalyticsUtils.trackOpenDisciplineEvent(analyticsManager, disciplineItem.category().title());
        view.displayDisciplineContent(disciplineItem);
    }

    @Override
    public void onAdClicked(final AdsType adsType, final NativeCustomTemplateAd adClicked) {
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDataSource,
                adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(final AdsType adsType, final NativeCustomTemplateAd templateAd) {
        AnalyticsUtils.trackAdDisplayedEvent(analyticsManager, contentDataSource, adsType.analyticsValue(),
                    SponsorUtils.getSponsorInfoId(templateAd));
    }

    private void refreshViewList(List<CourseDisciplineListItem> items) {
        if (items != null && !items.isEmpty()) {
            // Stats are shown whenever the list has items, before the missing-content check runs.
            view.showStats();
            checkMissingContent(items);
        } else {
            view.displayErrorView();
        }
    }

    @Override
    public void releaseSubscription() {
        // Nulling the field after unsubscribing lets a later load store a fresh subscription
        // without tripping this check.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void releaseSubscriptionStats() {
        if (subscriptionStats != null && !subscriptionStats.isUnsubscribed()) {
            subscriptionStats.unsubscribe();
            subscriptionStats = null;
        }
    }

    @Override
    public void onErrorButtonClicked() {
        view.launchProfilingScreen();
    }

    @Override
    public void onShareButtonClicked(CharSequence applicationName) {
        view.displayShareDialog(SharingType.APPLICATION_FROM_DISCIPLINE, null, applicationName.toString());
        AnalyticsUtils.trackShareActionFrom(analyticsManager, "app_home");
    }

    private boolean checkMissingContent(final List<CourseDisciplineListItem> items) {

        // The count saved by an earlier call, used to detect disciplines that disappeared since
        // then.
        final int lastCount = sharedPreferencesManager.getLastKnownDisciplineCount();

        // On ne compte que les vraies disciplines (ni carte de partage, ni contenu manquant)
        int disciplineCount = 0;
        for (CourseDisciplineListItem item : items) {
            if (item.category() != null && !item.isSharingCard() && !item.isMissingContent()) {
                disciplineCount++;
            }
        }

        // A drop is checked only for a logged user with a token, e.g. last 5, now 4. Increases,
        // equal counts and anonymous users go to the else branch and overwrite the stored count.
        if (disciplineCount < lastCount && loginDatasource.getLoggedUser() != null && loginDatasource.getLoggedUser().token() != null) {

            final int finalDisciplineCount = disciplineCount;
            // The current list is shown at once, so the user sees content while the network call
            // runs; onSuccess may replace it.
            view.setDisciplineList(items);
            view.displayContentList();

            networkManager.getLastProfilingSubmissionProgressionAppId(loginDatasource.getLoggedUser().token(), new NetworkCallback<String>() {
                @Override
                public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                    // The callback can arrive after the view detaches, so every view call is
                    // guarded.
                    if (view != null) {
                        checkSharing(items);
                        view.displayContentList();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (view != null) {
                        // A matching app id (case-insensitive) means the smaller count is accepted
                        // and stored. Otherwise the old count is kept, so the next load runs the
                        // same check again.
                        if (response != null && response.equalsIgnoreCase(sharedPreferencesManager.getMultiAppId())) {
                            sharedPreferencesManager.setLastKnownDisciplineCount(finalDisciplineCount);
                        } else {
                            // The view shows the missing-content version of the list.
                            view.setDisciplineListWithMissingContent(items);
                        }
                        view.displayContentList();
                    }
                }
            });
        } else {
            checkSharing(items);
            // Stores the count even when it rose, so a later drop is measured against the highest
            // value recorded.
            sharedPreferencesManager.setLastKnownDisciplineCount(disciplineCount);
        }

        return false;
    }

    private void checkSharing(List<CourseDisciplineListItem> items) {

        showingSharing = false;
        // Sets the list and shows it; this is the path for both the no-drop case and the
        // network-error case.
        view.setDisciplineList(items);
        view.displayContentList();
    }

    @Override
    public void resetSharingCardCount() {
        if (showingSharing) {
            // Resets the app-opened count only while showingSharing is true.
            sharedPreferencesManager.resetAppOpenedCountForNextTime();
        }
    }

    @Override
    public void onStatsCardClicked() {
        AnalyticsUtils.trackViewStatsFromHomeEvent(analyticsManager);
        view.launchStatsPage();
    }

    @Override
    public void loadStats() {

        // Same IO-then-main-thread pattern as loadDataInternal, but in a separate subscription
        // field, so stats and content loads do not release each other.
        subscriptionStats = Observable.create(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(Subscriber<? super Float> subscriber) {
                Float percentReady = statsManager.getGlobalPercentReady();
                subscriber.onNext(percentReady);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Float>() {
            @Override
            public void onCompleted() {
                releaseSubscriptionStats();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are swallowed; the stats area keeps whatever it showed before.
                releaseSubscriptionStats();
            }

            @Override
            public void onNext(final Float percentReady) {
                // Any fraction strictly between 0 and 1 is raised to 1 before rounding, so 0.4
                // shows as 1 rather than rounding to 0. Values of 0 or at least 1 pass through,
                // e.g. 57.6 becomes 58.
                final Float percent = (percentReady > 0 && percentReady < 1) ? 1 : percentReady;
                // toMinutes truncates, so 119999 ms gives 1 minute. This call and the streak query
                // run on the main thread, not the IO thread.
                final int totalInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(statsManager.getTotalStudyTimeMillis());
                view.displayStats(Math.round(percent), statsManager.getCurrentStreakInDays(), totalInMinutes);
            }
        });
    }

    @Override
    public String getStatsReadyLabel() {
        // Delegates straight to the stats manager, without the async load used for the percentage.
        return statsManager.getReadyLabel();
    }

}
