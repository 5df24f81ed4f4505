/*
 * Loads a job test result off the main thread, pushes it to the view, and handles the retry and
 * share actions of the result screen. loadData stores the job id, and a successful load stores the
 * result; onRetryButtonClicked and onShareButtonClicked later read those fields, so loadData must
 * run first. Both background tasks run on the io scheduler and deliver on the Android main thread.
 * Each keeps its handle in one shared subscription field, which releaseSubscription clears.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.results;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestResult;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobTestResultPresenter extends BasePresenter<JobTestResultMvp.IView> implements JobTestResultMvp.IPresenter {

    private IContentDatasource contentDataSource;
    private final IAnalyticsManager analyticsManager;
    /**
     * Set by loadData and reused by retry and share; it is null until loadData runs.
     */
    private String jobId;
    /**
     * Only assigned on a successful load, and the share handler reads its job title.
     */
    private JobTestResult jobTestResult;
    /**
     * Handle of the latest load or reset task; releaseSubscription unsubscribes it and clears it.
     */
    private Subscription subscription;

    JobTestResultPresenter(@NonNull IContentDatasource contentDataSource, IAnalyticsManager analyticsManager){
        this.contentDataSource = contentDataSource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadData(final String jobId) {
        this.jobId = jobId;
        // The progress bar stays up until onDataRetrieved shows either the content or the error
        // view.
        view.displayProgressBar();

        subscription = Observable.create(new Observable.OnSubscribe<JobTestResult>() {
            @Override
            public void call(Subscriber<? super JobTestResult> subscriber) {
                // Runs on an io thread, and an exception thrown here reaches onError instead of
                // onNext.
                JobTestResult result = contentDataSource.getJobTestQuizResult(jobId);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JobTestResult>() {

                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        // A failed read is shown the same way as a null result, through the error
                        // view.
                        onDataRetrieved(null);
                    }

                    @Override
                    public void onNext(JobTestResult jobTestResult) {
                        onDataRetrieved(jobTestResult);
                    }
                });
    }

    private void onDataRetrieved(JobTestResult jobTestResult) {
        // Null covers both a datasource that returned nothing and the onError path above.
        if(jobTestResult == null){
            view.displayErrorView();
        }
        else {
            this.jobTestResult = jobTestResult;
            view.setToolbarTitle(jobTestResult.job().title());
            view.onDataRetrieved(jobTestResult);
            view.displayContentList();
        }
    }

    @Override
    public void releaseSubscription() {
        // The isUnsubscribed guard makes repeated calls harmless, for example onCompleted followed
        // by a retry click.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onRetryButtonClicked() {
        // Drops any pending load first, so its late result cannot overwrite the screen while the
        // reset runs.
        releaseSubscription();
        view.displayProgressBar();

        subscription =  Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Resets the job's questions through the datasource before the quiz screen is
                // opened.
                contentDataSource.resetQuestionsInJob(jobId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                        // The quiz screen opens only after the reset has completed, never in
                        // parallel with it.
                        view.startJobQuizScreen(jobId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        view.displayErrorView();
                    }

                    // This stream emits no items, only completion or an error.
                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    @Override
    public void onShareButtonClicked(boolean isTestSucess) {
        // The flag only picks the sharing type; both branches pass the same job id and title.
        if (isTestSucess) {
            view.displayShareDialog(SharingType.JOB_TESTS, jobId, jobTestResult.job().title());
        } else {
            view.displayShareDialog(SharingType.JOB_TESTS_FAILED, jobId, jobTestResult.job().title());
        }
        // One share is tracked per click, whichever dialog type was shown.
        AnalyticsUtils.trackShareActionFrom(analyticsManager, "jobtest");
    }

}
