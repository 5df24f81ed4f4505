/*
 * Loads a job and its test progression off the main thread and drives the detail view from the
 * result. loadData shows the progress bar only when nothing has been shown yet, runs both
 * datasource lookups on the io scheduler and delivers the result on the main thread. A found
 * progression is stored, rendered and reported to analytics, while a missing job shows the error
 * view. The stored progression also decides what the quiz button opens, and the kept subscription
 * lets the view cancel loading in onPause.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list.details;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobDetailPresenter extends BasePresenter<JobDetailMvp.IView>
        implements JobDetailMvp.IPresenter {

    private Subscription subscription;
    private JobTestProgression progression;
    private IContentDatasource contentDataSource;
    private IAnalyticsManager analyticsManager;

    JobDetailPresenter(@NonNull IContentDatasource contentDataSource, @NonNull IAnalyticsManager analyticsManager) {
        this.contentDataSource = contentDataSource;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Any stored progression counts, so reloads after a success keep the current content on screen
     * instead of showing the progress bar or the error view.
     */
    private boolean hasDisplayedData() {
        return progression != null;
    }

    // region Data loading

    @Override
    public void loadData(final String jobId) {
        if (!hasDisplayedData()) {
            view.displayProgressBar();
        }
        subscription = Observable.create(new Observable.OnSubscribe<JobTestProgression>() {
            @Override
            public void call(Subscriber<? super JobTestProgression> subscriber) {
                final Job job = contentDataSource.getJob(jobId);
                if (job != null) {
                    final JobTestProgression result = contentDataSource.getJobTestProgression(job);
                    subscriber.onNext(result);
                } else {
                    // A missing job is emitted as null rather than as an error, so onDataRetrieved
                    // shows the error view even if content was shown before.
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JobTestProgression>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            @Override
            public void onError(Throwable e) {
                releaseSubscription();
                // A load error only shows the error view when there is no earlier content to keep
                // on screen.
                if (!hasDisplayedData()) {
                    view.displayErrorView();
                }
            }

            @Override
            public void onNext(JobTestProgression job) {
                onDataRetrieved(job);
            }
        });
    }

    private void onDataRetrieved(@Nullable JobTestProgression job) {
        // Stored even when null, which clears hasDisplayedData and makes the quiz button do
        // nothing until a later load succeeds.
        this.progression = job;

        if (progression != null) {
            view.onDataRetrieved(job);
            view.displayContent();

            // analytics
            analyticsManager.sendPage(AnalyticsPage.JOB_DETAIL, job.job()
                                                                   .title());
        } else {
            view.displayErrorView();
        }
    }

    // endregion

    @Override
    public void onQuizButtonClicked() {
        if (progression != null) {
            // A finished test opens its results; otherwise the test screen opens, and a test-start
            // event is tracked only when the test has not yet begun.
            if (progression.isFinished()) {
                view.startJobTestResultScreen(progression.job().id());
            } else {
                if (!progression.isStarted()) {
                    AnalyticsUtils.trackJobTestStart(analyticsManager, progression.job()
                                                                                  .title());
                }

                // analytics
                analyticsManager.sendPage(AnalyticsPage.JOB_TEST_QUIZ, progression.job()
                                                                                  .title());
                view.startJobTestScreen(progression.job().id());
            }
        }
    }

    // region MVP lifecycle
    @Override
    public void releaseSubscription() {
        // The field is nulled after unsubscribing, so the repeated calls from onCompleted, onError
        // and onPause do nothing once the first has run.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
    // endregion
}
