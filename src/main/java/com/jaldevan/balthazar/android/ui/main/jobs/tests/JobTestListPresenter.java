/*
 * Loads one progression per job and feeds the results to the view. loadData first needs the parent
 * category: while parentCategory is null it goes through loadCategory, and onCategoryLoaded calls
 * loadData again once the category is set. The job list is then read and sorted on the io
 * scheduler and delivered on the main thread, where the view is filled and either the list or the
 * error view is shown. Row clicks go to the result screen or the test screen.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobTestListPresenter extends GetCategoryPresenter<JobTestListMvp.IView> implements JobTestListMvp.IPresenter {

    private Subscription subscription;

    protected JobTestListPresenter(IContentDatasource contentDataSource) {
        super(contentDataSource);
    }

    @Override
    public void loadCategory(String categoryId) {
        // The progress bar appears only for an empty list, so reloads on resume keep the existing
        // rows on screen.
        if(!view.hasDisplayedData()) {
            view.displayProgressBar();
        }
        super.loadCategory(categoryId);
    }

    @Override
    public void loadData(String categoryId) {
        if(!view.hasDisplayedData()) {
            view.displayProgressBar();
        }
        if(parentCategory == null) {
            loadCategory(categoryId);
            return;
        }

        // The subscription is kept so that releaseSubscription can cancel it; it is also released
        // on completion or error.
        subscription = Observable.create(new Observable.OnSubscribe<List<JobTestProgression>>() {
            @Override
            public void call(Subscriber<? super List<JobTestProgression>> subscriber) {
                List<Job> jobs = contentDatasource.getJobList();
                // Sorting happens in place on the list returned by the datasource, and one
                // progression is then fetched per job in that order.
                sortJobs(jobs);
                List<JobTestProgression> result = new ArrayList<>();
                // A null job list yields an empty result, which onDataRetrieved treats as no data,
                // so the error view is shown.
                if(jobs != null) {
                    for(Job job: jobs){
                        JobTestProgression progression = contentDatasource.getJobTestProgression(job);
                        result.add(progression);
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<JobTestProgression>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the subscription is released. Rows already shown stay,
                        // otherwise the error view replaces the progress bar.
                        releaseSubscription();
                        if(!view.hasDisplayedData()) {
                            view.displayErrorView();
                        }
                    }

                    @Override
                    public void onNext(List<JobTestProgression> jobs) {
                        onDataRetrieved(jobs);
                    }
                });
    }

    private void sortJobs(List<Job> jobs) {

        if(jobs != null) {
            Collections.sort(jobs, JOB_TITLE_COMPARATOR);
        }
    }

    @Override
    public void onItemClicked(@NonNull JobTestProgression item) {
        // A finished test opens the results. For example, 3 of 3 goes to the result screen, while
        // 1 of 3 and 0 of 0 both open the test screen.
        if(item.numberOfContentTotal() > 0 && item.numberOfContentAnswered() == item.numberOfContentTotal()) {
            view.startJobResultScreen(item.job().id());
        } else {
            view.startJobTestScreen(item.job().id());
        }
    }

    private void onDataRetrieved(List<JobTestProgression> jobs) {
        view.onDataRetrieved(jobs);
        // This is checked after the view has taken the items, so an empty list ends on the error
        // view.
        if(view.hasDisplayedData()) {
            view.displayContentList();
        } else {
            view.displayErrorView();
        }
    }

    @Override
    public void releaseSubscription() {
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // With no parent category the toolbar gets an empty title and no load is started.
        if(parentCategory != null) {
            loadData(category.id());
            view.setupToolbarData(category.title(), true);
        } else {
            view.setupToolbarData("", true);
        }
    }
}
