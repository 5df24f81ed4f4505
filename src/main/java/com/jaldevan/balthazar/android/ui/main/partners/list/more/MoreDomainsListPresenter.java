/*
 * Loads the sponsor list off the main thread and groups sponsors under each domain that passes the
 * user's filter. A domain passes when the logged user has not wished it and its master flag
 * matches the user's master status. The grouping goes to the view and is also kept so that a row
 * click can supply that domain's sponsors. loadData shows progress, starts the load and records
 * the page view. Results arrive on the main thread and pass through onDataRetrievedInternal, which
 * shows content or the error view.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MoreDomainsListPresenter extends GetCategoryPresenter<MoreDomainsListMvp.IView>
        implements MoreDomainsListMvp.IPresenter{

    /**
     * Read at filter time for the logged user and their master status, so the grouping reflects
     * the user as of each load.
     */
    private final ILoginDatasource loginDatasource;
    private Subscription categorySubscription;
    private Subscription subscription;
    /**
     * Null until a load succeeds; onDomainClicked reads it.
     */
    private Map<Domain, List<SponsorWithLogo>> map;
    private IAnalyticsManager analyticsManager;

    MoreDomainsListPresenter(IContentDatasource contentDataSource, ILoginDatasource loginDataSource,
                                    IAnalyticsManager analyticsManager){
        super(contentDataSource);
        loginDatasource = loginDataSource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void setCategoryId(String categoryId) {
        //Do not use the parent category ID behavior of GetCategoryPresenter
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        //Do not use the parent category ID behavior of GetCategoryPresenter
    }

    @Override
    public void onErrorButtonClicked() {
        //Useless method for this view
    }

    @Override
    public void loadData() {
        // Progress shows before the load starts, so the view is never blank while waiting.
        view.displayProgressBar();
        loadPartners();
        analyticsManager.sendPage(AnalyticsPage.PARTNER_MORE_DOMAINS);
    }

    private void loadPartners() {
        // Drops any earlier load, so its result cannot arrive after this one.
        releaseSubscription();
        subscription = Observable.create(new Observable.OnSubscribe<List<SponsorWithLogo>>() {
            @Override
            public void call(Subscriber<? super List<SponsorWithLogo>> subscriber) {
                // Runs on the io scheduler; in RxJava 1 an exception thrown here is routed to
                // onError.
                List<SponsorWithLogo> result = contentDatasource.getSponsortList();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SponsorWithLogo>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the subscription is released only after
                        // delivery.
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        // A failure is handled like an empty result: null leads to the error view.
                        onDataRetrievedInternal(null);
                    }

                    @Override
                    public void onNext(List<SponsorWithLogo> objects) {
                        onDataRetrievedInternal(objects);
                    }
                });
    }

    private void onDataRetrievedInternal(List<SponsorWithLogo> objects){
        // The view may have detached by the time the result arrives on the main thread; the result
        // is then dropped.
        if(view != null){
            if(objects != null && !objects.isEmpty()){
                view.setDomainsList(filterOtherDomains(objects));
                view.displayContentList();
            }else{
                view.displayErrorView();
            }
        }
    }

    /**
     * Example: a master user who wished {"a"}, and sponsor S with domains a (master), b (master)
     * and c (not master), gives {b: [S]}. Sponsors with null domains are skipped. Keys rely on
     * Domain's equals and hashCode, and a domain repeated in one sponsor adds that sponsor twice.
     */
    private Map<Domain, List<SponsorWithLogo>> filterOtherDomains(List<SponsorWithLogo> items){
        User user = loginDatasource.getLoggedUser();
        Set<String> userWishedDomains = getUserWishedDomains(user);
        boolean isUserInMaster = SponsorUtils.isUserInMaster(loginDatasource);

        Map<Domain, List<SponsorWithLogo>>  result = new HashMap<>();
        for(SponsorWithLogo sponsor : items){
            if(sponsor.sponsor().domains() != null){
                for(Domain domain : sponsor.sponsor().domains()){
                    // The master clause is true exactly when domain.isForMaster() equals
                    // isUserInMaster.
                    if(!userWishedDomains.contains(domain.id()) && ((isUserInMaster && domain.isForMaster()) || (!isUserInMaster && !domain.isForMaster()))){
                        if(!result.containsKey(domain)){
                            result.put(domain, new ArrayList<SponsorWithLogo>());
                        }
                        result.get(domain).add(sponsor);
                    }
                }
            }
        }
        // Stored so that a later row click can look up the sponsors of the clicked domain.
        map = result;
        return result;
    }

    private void releaseCategorySubscription(){
        // The reference is cleared only when it was still subscribed.
        if(categorySubscription != null && !categorySubscription.isUnsubscribed()){
            categorySubscription.unsubscribe();
            categorySubscription = null;
        }
    }

    @Override
    public void releaseSubscription() {
        releaseCategorySubscription();
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onDomainClicked(Domain domain, int position)
    {
        // The domain comes from a row built from the keys of map, so the lookup returns that
        // domain's sponsor list.
        view.displayPartnersListForDomain(domain, map.get(domain));
        // Analytics is sent after navigation, keyed by the domain's name.
        AnalyticsUtils.trackDiscoverSchoolDomain(analyticsManager, domain.name());
    }

}
