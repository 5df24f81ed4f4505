/*
 * Loads quiz results grouped by discipline on an IO thread and shows the child results of one
 * chosen discipline, locking secondary items that are not yet reachable. setDiscipline must be
 * called before reloadData, because the loaded map is looked up by that discipline's category id
 * and nothing is shown without it. Each successful load replaces the stored discipline with its
 * fresh copy. Ad clicks and displays go to the sponsor and analytics helpers, and item clicks open
 * either an annals quiz page or a regular quiz page on the view.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DisciplineResultsDetailsPresenter extends GetCategoryPresenter<DisciplineResultsDetailsMvp.IView> implements DisciplineResultsDetailsMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;
    /**
     * Set by setDiscipline and replaced after each load by the matching entry of the fresh
     * results; its category id is the lookup key into that map.
     */
    private CategoryWithIconContentProgression parentDisciplineProgression;
    /**
     * Kept so releaseSubscription can cancel a load still in flight; set back to null once
     * unsubscribed.
     */
    private Subscription subscription;

    DisciplineResultsDetailsPresenter(IContentDatasource contentDatasource,
                                      IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        // Delegates the redirect to SponsorUtils, handing it the view and the ad type's analytics
        // value.
        SponsorUtils.onSponsorRedirect(analyticsManager,
                contentDatasource,
                adClicked,
                view,
                adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd nativeAd) {
        AnalyticsUtils.trackAdDisplayedEvent(analyticsManager,
                contentDatasource,
                adsType.analyticsValue(),
                SponsorUtils.getSponsorInfoId(nativeAd));
    }

    @Override
    protected void onCategoryLoaded(Category category) {

    }

    @Override
    public void setDiscipline(CategoryWithIconContentProgression discipline) {
        this.parentDisciplineProgression = discipline;
    }

    @Override
    public void reloadData() {
        loadResultsByDispicline();
    }

    private void loadResultsByDispicline() {
        // The list stays hidden until a matching discipline is found in the results, so a failed
        // load or a load with no match leaves it hidden.
        view.hideContentList();

        subscription = Observable.create(new Observable.OnSubscribe<Map<String, CategoryWithIconContentProgression>>() {
            @Override
            public void call(Subscriber<? super Map<String, CategoryWithIconContentProgression>> subscriber) {
                // Blocking read, kept off the main thread by subscribeOn(Schedulers.io()); the map
                // is emitted once and then the stream completes.
                Map<String, CategoryWithIconContentProgression> result = contentDatasource.getQuizResultsByDiscipline(true);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Map<String, CategoryWithIconContentProgression>>() {
              @Override
              public void onCompleted() {
                  releaseSubscription();
              }

              @Override
              public void onError(Throwable e) {
                  // Errors only release the subscription, so the list hidden above stays hidden.
                  releaseSubscription();
              }

              @Override
              public void onNext(Map<String, CategoryWithIconContentProgression> result) {
                  // Delivered on the main thread because of observeOn, so the view can be touched
                  // directly.
                  onResultsLoaded(result);
              }

          });
    }

    private void onResultsLoaded(Map<String, CategoryWithIconContentProgression> result) {
        if ((result != null) && (parentDisciplineProgression != null)) {
            // Looks up the fresh progression by the stored discipline's category id; with no match
            // the view is not updated.
            CategoryWithIconContentProgression updatedDisciplineProgression = result.get( parentDisciplineProgression.category().category().id() );
            if (updatedDisciplineProgression != null) {
                view.displayContentList();
                displayItemList(updatedDisciplineProgression.childrenCategoryProgressions());
                // Storing the fresh copy keeps the next lookup and the next reload on the latest
                // data.
                parentDisciplineProgression = updatedDisciplineProgression;
            }
        }
    }


    @Override
    public void releaseSubscription() {
        // The guard lets this be called more than once, from completion, error or the view,
        // without unsubscribing twice.
        if ((subscription != null) && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onItemClicked(CategoryWithIconContentProgression item, int position) {
        // Rows without an inner category cannot be opened, so clicks on them are ignored.
        if ((item.category() == null) || (item.category().category() == null)) {
            return;
        }
        // Annals open with their parent category and the quiz that the data source returns for the
        // item's category id, fetched on the calling thread; any other type opens by category
        // alone.
        if (ContentType.ANNALS.equals(item.getContentType())) {
            view.openAnnalsQuizPage(
                    item.parentCategory(),
                    contentDatasource.getQuiz( item.category().category().id())
            );
        } else  {
            view.openQuizPage(
                    item.category().category()
            );
        }
    }

    @Override
    public void onCardTopFlopClicked(CategoryWithIconContentProgression chapter) {
    }

    /**********************************************************************************************/
    // Private methods
    /**********************************************************************************************/

    private void displayItemList(final List<CategoryWithIconContentProgression> itemList) {
        // Index into itemList, so each item can check the one before it.
        int position = 0;
        for (CategoryWithIconContentProgression itemProgression : itemList) {
            // Secondary content stays locked until it was started or the previous item is finished
            if (itemProgression.isSecondaryContent()) {
                boolean previousContentIsFinished = (position > 0) && itemList.get(position - 1).isFinished();
                boolean currentContentIsFinished = itemProgression.numberOfContentCompleted() > 0;

                // Example: for [A finished, B secondary with 0 completed, C secondary with 2
                // completed], B is unlocked because A is finished and C because it was started; a
                // secondary item at position 0 with nothing completed is locked. Items that are
                // not secondary keep their lock state.
                itemProgression.setLocked(!(currentContentIsFinished || previousContentIsFinished));
            }
            position++;
        }

        // The lock flags were set on the same objects that are handed to the view here.
        view.setItemList(itemList);
    }

}
