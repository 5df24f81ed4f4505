/*
 * Loads the job list off the main thread, sorts it against the logged-in user, and hands the
 * result to the view together with the distinct Domain entries found in it. loadData shows a
 * progress bar only when nothing is on screen yet, and it keeps the subscription so that
 * releaseSubscription can cancel it. Completion and errors both drop the subscription. An error
 * shows the error view only when no earlier data is displayed.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobListPresenter extends GetCategoryPresenter<JobListMvp.IView> implements JobListMvp.IPresenter {


    private final ILoginDatasource loginDatasource;
    private Subscription subscription;

    JobListPresenter(@NonNull IContentDatasource contentDataSource, @NonNull ILoginDatasource loginDataSource) {
        super(contentDataSource);
        this.loginDatasource = loginDataSource;
    }

    /**
     * Left empty, so category loading from the parent presenter does nothing on this screen.
     */
    @Override
    public void loadCategory(String categoryId) {
    }

    @Override
    protected void onCategoryLoaded(Category category) {
    }

    @Override
    public void loadData() {
        if (!view.hasDisplayedData()) {
            view.displayProgressBar();
        }

        // Fetching and sorting run on an IO thread, and results come back on the main thread, so
        // every call to the view happens there.
        subscription = Observable.create(new Observable.OnSubscribe<List<Object>>() {
            @Override
            public void call(Subscriber<? super List<Object>> subscriber) {
                List<Job> jobs = contentDatasource.getJobList();
                // sortJobs comes from the parent class and returns a List<Object>; getDomainsList
                // later scans that list for Domain entries.
                subscriber.onNext(sortJobs(jobs, loginDatasource.getLoggedUser()));
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Object>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        // A failed refresh keeps data that is already shown instead of replacing
                        // it with the error view.
                        if (!view.hasDisplayedData()) {
                            view.displayErrorView();
                        }
                    }

                    @Override
                    public void onNext(List<Object> content) {
                        onDataRetrieved(content);

                    }

                });


    }

    @Override
    public void onItemClicked(@NonNull Job job) {
        view.startJobDetailScreen(job);
    }

    private void onDataRetrieved(List<Object> content) {
        view.onDataRetrieved(content, getDomainsList(content));
        // This is checked after the data is handed over, so if the view still reports nothing
        // displayed, the error view is shown instead of an empty list.
        if (view.hasDisplayedData()) {
            view.displayContentList();
        } else {
            view.displayErrorView();
        }


    }

    private List<Domain> getDomainsList(List<Object> content) {
        List<Domain> domainsList = new ArrayList<Domain>();
        for (Object object : content) {
            // contains relies on equals, so a domain that appears more than once is listed only
            // once, in first-seen order.
            if (object instanceof Domain && !domainsList.contains(object)) {
                domainsList.add((Domain) object);
            }
        }
        return domainsList;
    }

    @Override
    public void releaseSubscription() {
        // The guard makes repeated calls harmless. Clearing the field lets the next loadData store
        // its own subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onDomainClicked(Domain domain, int position) {
        // Domain clicks go straight to the view along with their position.
        view.onDomainTagClicked(domain, position);
    }

}
