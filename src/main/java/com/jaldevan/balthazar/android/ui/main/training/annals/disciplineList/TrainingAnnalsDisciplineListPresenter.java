/*
 * Loads the disciplines of a category away from the main thread and pushes the result to the view.
 * loadData shows a progress bar only when the view has no rows yet. It then builds one item per
 * subcategory, with its icon and completion counts, on the io scheduler, and delivers the list on
 * the main thread. An empty list or a failure shows the error panel; otherwise the rows are set
 * and the list is shown. releaseSubscription cancels the current load; the fragment calls it on
 * pause, and the subscriber calls it when it ends.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import android.support.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TrainingAnnalsDisciplineListPresenter extends BasePresenter<TrainingAnnalsDisciplineListMvp.IView> implements TrainingAnnalsDisciplineListMvp.IPresenter {

    /**
     * The current load; releaseSubscription cancels it and sets it back to null.
     */
    private Subscription subscription;
    private final IContentDatasource contentDataSource;
    private final IAnalyticsManager analyticsManager;

    TrainingAnnalsDisciplineListPresenter(IContentDatasource contentDataSource, IAnalyticsManager analyticsManager) {
        this.contentDataSource = contentDataSource;
        this.analyticsManager = analyticsManager;
    }

    // MARK: presenter

    @Override
    public void loadData(final String categoryId){
        loadDataInternal(categoryId);
    }

    private void loadDataInternal(final String categoryId) {
        // Rows already on screen stay visible during a reload instead of being covered by the
        // progress bar.
        if (!view.hasDisplayedData()){
            view.displayProgressBar();
        }

        subscription = Observable.create(new Observable.OnSubscribe<List<TrainingAnnalsDisciplineListItem>>() {
            @Override
            public void call(Subscriber<? super List<TrainingAnnalsDisciplineListItem>> subscriber) {
                // This runs on the io scheduler, so every datasource read in getResultData happens
                // off the main thread.
                List<TrainingAnnalsDisciplineListItem> itemList = getResultData(categoryId);
                subscriber.onNext(itemList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TrainingAnnalsDisciplineListItem>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        // A failure is shown the same way as an empty result: the error panel.
                        refreshViewList(null);
                    }

                    @Override
                    public void onNext(List<TrainingAnnalsDisciplineListItem> itemList) {
                        refreshViewList(itemList);
                    }
                });
    }

    @NonNull
    private List<TrainingAnnalsDisciplineListItem> getResultData(String categoryId) {
        // An unknown category or a category with no subcategories returns this list empty, and
        // refreshViewList turns that into the error panel.
        List<TrainingAnnalsDisciplineListItem> itemList = new ArrayList<>();

        Category category = contentDataSource.getCategory(categoryId);
        if (category != null) {
            List<Category> disciplineList = contentDataSource.getCategorySubcategories(category);
            if (disciplineList != null && !disciplineList.isEmpty()) {
                for (Category disciplineCategory : disciplineList) {
                    File categoryIcon = contentDataSource.getCategoryIcon(disciplineCategory);
                    TrainingAnnalsDisciplineListItem item = TrainingAnnalsDisciplineListItem.create(disciplineCategory, categoryIcon);

                    // Each discipline's progression gives its counts: for example, 3 of 10 annals
                    // done gives completed 3 and total 10.
                    CategoryContentProgression categoryProgression = contentDataSource.getProgressionForAnnalsDiscipline(disciplineCategory);
                    item.setNumberOfAnnalsCompleted(categoryProgression.numberOfContentCompleted());
                    item.setNumberOfAnnalsTotal(categoryProgression.numberOfContentTotal());

                    itemList.add(item);
                }
            }
        }
        return itemList;
    }

    @Override
    public void onDisciplineClicked(Category category) {
        view.launchAnnalListScreen(category);
    }

    @Override
    public void releaseSubscription() {
        // Cancels only a subscription that is still active, then clears the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    // --- View

    private void refreshViewList(List<TrainingAnnalsDisciplineListItem> disciplineItemList) {
        // A null list comes from onError, and an empty one from getResultData.
        if (disciplineItemList == null || disciplineItemList.isEmpty()){
            view.displayErrorView();
        } else {
            view.setDisciplineList(disciplineItemList);
            view.displayContentList();
        }
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        // The view, the datasource, the analytics manager and the ad type's analytics value are
        // all passed on with the clicked ad.
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDataSource, adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd nativeCustomTemplateAd){
        // Don't track impression
    }
}
