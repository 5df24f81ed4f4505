/*
 * Loads all sponsors on an IO thread, groups them for the logged user's wished domains and passes
 * the result to the view on the main thread. loadData shows the progress bar first and starts
 * loading only once setCategoryId has supplied a non-null id. The background step also checks
 * whether any sponsor belongs to a domain outside the wished set, and if so the view shows a plus
 * button for more domains. A null or empty grouped map, or any failure, ends in the error view.
 * releaseSubscription cancels both the pending load and the category subscription.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PartnersListPresenter extends GetCategoryPresenter<PartnersListMvp.IView> implements PartnersListMvp.IPresenter {

    private final ILoginDatasource loginDatasource;
    private final IAnalyticsManager analyticsManager;
    private final SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Only checked for null in loadData, so no load starts while it is unset.
     */
    private String categoryId;

    /**
     * The pending sponsor load, released on completion, on error or by an explicit
     * releaseSubscription call.
     */
    private Subscription subscription;

    private Subscription categorySubscription;
    /**
     * Stored from onCategoryLoaded, which receives a non-null category.
     */
    private Category partnersCategory;

    PartnersListPresenter(IContentDatasource contentDataSource,
                          ILoginDatasource loginDataSource,
                          IAnalyticsManager analyticsManager,
                          SharedPreferencesUtils sharedPreferencesUtils){
        super(contentDataSource);
        this.loginDatasource = loginDataSource;
        this.analyticsManager = analyticsManager;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }

    @Override
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onPartnerClicked(SponsorWithLogo currentItem, int position) {
        // The sponsor must be non-null here, since its title is read for the analytics event
        // before the details screen opens.
        AnalyticsUtils.trackViewSchoolEvent(analyticsManager, currentItem.sponsor().title());
        view.launchPartnerDetailsScreen(currentItem.sponsor(), position);
    }

    @Override
    public void onDomainClicked(Domain domain, int position) {
        view.onDomainTagClicked(domain,position);
    }

    @Override
    public void loadData() {
        view.displayProgressBar();
        // Without a category id the progress bar stays visible and nothing is loaded.
        if(categoryId != null)
            loadPartnersForUserWishedDomains();
    }

    @Override
    public void loadSponsorsForDomain(Domain domain, List<SponsorWithLogo> sponsorsForDomain) {
        // Copies into a List<Object> because the view takes plain objects. The view holder renders
        // only SponsorWithLogo items from such a list.
        List<Object> partnersList= new ArrayList<>(sponsorsForDomain.size());
        partnersList.addAll(sponsorsForDomain);
        view.setSponsorsListForDomain(partnersList,domain);
    }

    @Override
    protected void onCategoryLoaded(@NonNull Category category) {
        partnersCategory = category;
    }

    private void loadPartnersForUserWishedDomains(){
        subscription = Observable.create(new Observable.OnSubscribe<Pair<Boolean,Map<Domain,List<SponsorWithLogo>>>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean,Map<Domain,List<SponsorWithLogo>>>> subscriber) {
                // Runs on Schedulers.io() because of subscribeOn below, so the datasource read and
                // the logged-user lookups stay off the main thread.
                List<SponsorWithLogo> result = contentDatasource.getSponsortList();
                boolean isThereSchoolsInUnwishedDomains = hasSponsorsInOtherDomains(result);
                // The first value says whether any sponsor has a domain outside the wished set,
                // and the second holds the sponsors grouped for the logged user's wished domains.
                Pair<Boolean,Map<Domain,List<SponsorWithLogo>>> pair = new Pair<>(isThereSchoolsInUnwishedDomains,
                        sortAndFilterPartnersByWishedDomains(result,
                                loginDatasource.getLoggedUser()));
                subscriber.onNext(pair);
                // Exactly one value is emitted, so onNext runs once before onCompleted.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Boolean,Map<Domain,List<SponsorWithLogo>>>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown while loading ends here, and passing null makes
                        // onDataRetrievedInternal show the error view.
                        releaseSubscription();
                        onDataRetrievedInternal(null);
                    }

                    @Override
                    public void onNext(Pair<Boolean,Map<Domain,List<SponsorWithLogo>>> result) {
                        // The view is checked for null again because this result arrives
                        // asynchronously on the main thread.
                        if(result.first && view!=null)
                            view.showMoreDomainsPlusButton();
                        onDataRetrievedInternal(result.second);
                    }
                });
    }

    private void onDataRetrievedInternal(Map<Domain,List<SponsorWithLogo>> contentData){
        if(view!=null) {
            // An empty map is handled the same way as a failed load.
            if (contentData == null || contentData.isEmpty()) {
                view.displayErrorView();
            } else {
                view.setSponsorListForUserWishedDomains(contentData);
                view.displayContentList();
            }
        }
    }

    /**
     * Returns true if any sponsor lists a domain whose id is not in the logged user's wished set,
     * and sponsors with null domains are skipped. For example, with wished {a}, a sponsor with
     * domains [a, b] gives true, while sponsors with only [a] give false.
     */
    private boolean hasSponsorsInOtherDomains(List<SponsorWithLogo> sponsorsList){
        boolean result = false;
        Set<String> wishedDomainSet = getUserWishedDomains(loginDatasource.getLoggedUser());
        for(SponsorWithLogo partner : sponsorsList){
            if(partner.sponsor().domains() == null)
                continue;
            for(Domain domain : partner.sponsor().domains()){
                if(!wishedDomainSet.contains(domain.id())){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean showTutorial() {
        // True only when the stored count is exactly 2, so a count of 1 or 3 returns false.
        return sharedPreferencesUtils.getPartnersListDisplayedCount() == 2;
    }

    private void releaseCategorySubscription() {
        // The field is reset to null after unsubscribing, so later calls skip it and repeated
        // calls do no harm.
        if (categorySubscription != null && !categorySubscription.isUnsubscribed()) {
            categorySubscription.unsubscribe();
            categorySubscription = null;
        }
    }

    @Override
    public void releaseSubscription() {
        // Also drops the category subscription, so one call tears down all pending work.
        releaseCategorySubscription();
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // The error view's button opens the profiling screen instead of retrying the load.
        view.openProfilingScreen();
    }

    @Override
    public void onMenuMoreClicked() {
        view.openMoreDomainsScreen();
        AnalyticsUtils.trackDiscoverSchools(analyticsManager);
    }
}
