/*
 * Loads a job's quiz progression off the main thread and turns the result into view states.
 * `loadData` shows the progress bar, then reads the datasource on an io thread and delivers the
 * result on the main thread. A non-empty question list becomes content, with the jump index and
 * the job title. A null result, an empty list or a failure becomes the error view. The single
 * active subscription is kept so the view can cancel it on pause, and it is also released when the
 * load completes or fails.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobTestDetailPresenter extends BasePresenter<JobTestDetailMvp.IView> implements JobTestDetailMvp.IPresenter {


    private IContentDatasource contentDataSource;
    private Subscription subscription;

    JobTestDetailPresenter(@NonNull IContentDatasource contentDataSource) {
        this.contentDataSource = contentDataSource;
    }

    @Override
    public void loadData(final String jobId) {
        // Shown before subscribing, so the screen is in the loading state until a result or an
        // error switches it.
        view.displayProgressBar();
        subscription = Observable.create(new Observable.OnSubscribe<JobTestQuizProgression>() {
            @Override
            public void call(Subscriber<? super JobTestQuizProgression> subscriber) {
                // This datasource call runs on the io scheduler chosen below; a null return is
                // passed on and ends in the error view.
                JobTestQuizProgression result = contentDataSource.getJobTestQuizProgression(jobId);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JobTestQuizProgression>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            @Override
            public void onError(Throwable e) {
                // A failure is folded into the null path, so the user sees the same error view as
                // for an empty quiz.
                releaseSubscription();
                onDataRetrieved(null);
            }

            @Override
            public void onNext(JobTestQuizProgression jobTestQuizProgression) {
                onDataRetrieved(jobTestQuizProgression);
            }
        });
    }

    private void onDataRetrieved(JobTestQuizProgression progression) {
        // A quiz with zero questions counts as an error, because the pager would have no page to
        // show.
        if (progression != null && progression.questions() != null && progression.questions().size() > 0) {
            view.onDataRetrieved(progression, getLastUnAnsweredQuestionIndex(progression));
            view.setToolbarTitle(progression.progression().job().title());
            view.displayContentList();
        } else {
            view.displayErrorView();
        }
    }

    /**
     * Returns the first question that is null or unanswered. For example, answered, answered,
     * unanswered gives 2. When all 3 are answered the loop ends with `index` at 2, the last page.
     * A null or empty list gives 0.
     */
    private int getLastUnAnsweredQuestionIndex(@NonNull JobTestQuizProgression progression) {
        int index = 0;
        List<JobTestQuestionProgression> questions = progression.questions();
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                JobTestQuestionProgression it = questions.get(i);
                index = i;
                if (it == null || !it.isAnswered()) {
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void releaseSubscription() {
        // The reference is cleared only when an active subscription is cancelled; an already
        // finished one is left as it is.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onQuizFinished() {
        view.startQuizResultsScreen();
    }
}
