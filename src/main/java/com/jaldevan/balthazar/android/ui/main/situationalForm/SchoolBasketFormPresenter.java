/*
 * Builds the suggestion list for the school basket screen and handles the sponsor selection sent
 * back from it. loadData reads the sponsor list off the main thread and drops sponsors whose form
 * already has a progression. It keeps only sponsors in the logged user's wished domains and hands
 * the view a flat list of domain names, each followed by its shuffled sponsors. A selection is
 * sent at once when school contact is already accepted. Otherwise it is parked in the pending
 * fields until onSchoolContactAccepted sends it or onConfirmContactCanceled drops it. Sending
 * marks each chosen sponsor's form progression as completed, so those sponsors are filtered out on
 * the next load.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jaldevan.balthazar.android.core.counter.SchoolBasketCounterManager;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorToSynchronize;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolBasketFormPresenter extends BasePresenter<SchoolBasketFormMvp.IView> implements SchoolBasketFormMvp.IPresenter {

    private final IContentDatasource contentDataSource;
    private final ILoginDatasource loginDataSource;
    private final IAnalyticsManager analyticsManager;
    private final SchoolBasketCounterManager schoolBasketCounterManager;
    /**
     * Held so releaseSubscription can cancel a running load; reset to null once released.
     */
    private Subscription subscription;
    /**
     * Selection waiting on the contact-consent dialog; set together with pendingSponsors and
     * cleared together on accept or cancel.
     */
    private List<String> pendingSponsorIds;
    private SparseArray<SponsorWithLogo> pendingSponsors;

    SchoolBasketFormPresenter(@NonNull IContentDatasource contentDataSource,
                              @NonNull IAnalyticsManager analyticsManager,
                              @NonNull ILoginDatasource loginDataSource,
                              SchoolBasketCounterManager schoolBasketCounterManager) {
        this.contentDataSource = contentDataSource;
        this.loginDataSource = loginDataSource;
        this.analyticsManager = analyticsManager;
        this.schoolBasketCounterManager = schoolBasketCounterManager;
        // The page view is sent once per presenter instance, at construction, not on each loadData
        // call.
        this.analyticsManager.sendPage(AnalyticsPage.SCHOOL_BASKET);
    }

    /**
     * Returns the ids held in the logged user's profile field named "wishedDomain" and expects a
     * logged user with a profile. Only the first field with that name is read. With no such field
     * or no value the set is empty, which makes sortAndFilterPartners return an empty list.
     */
    private Set<String> getUserWishedDomains() {
        User loggedUser = this.loginDataSource.getLoggedUser();
        UserProfile userProfile = loggedUser.userProfile();
        Set<String> wishListDomains = new HashSet<>();
        UserProfileField wishedDomainField = null;
        List<UserProfileField> profileItems = userProfile.profileItemList();
        if (profileItems != null) {
            for (UserProfileField field : profileItems) {
                if (TextUtils.equals("wishedDomain", field.name())) {
                    wishedDomainField = field;
                    break;
                }
            }
        }
        if (wishedDomainField != null && wishedDomainField.valueId() != null) {
            // The value is either a single id string or a list of maps holding an "id" entry. List
            // elements that are not maps are skipped, and a map without "id" adds null.
            if (wishedDomainField.valueId() instanceof String) {
                wishListDomains.add((String) wishedDomainField.valueId());
            } else if (wishedDomainField.valueId() instanceof List) {
                List values = (List) wishedDomainField.valueId();
                for (Object value : values) {
                    if (value instanceof Map) {
                        String domainId = (String) ((Map) value).get("id");
                        wishListDomains.add(domainId);
                    }
                }
            }
        }
        return wishListDomains;
    }

    /**
     * Drops sponsors whose form already has a progression and groups the rest by the user's wished domains,
     * each domain name followed by its sponsors.
     */
    private List<Object> sortAndFilterPartners(List<SponsorWithLogo> sponsorsWithLogo) {
        // Null or empty input yields an empty list.
        List<Object> items = new ArrayList<>();
        if (sponsorsWithLogo != null && sponsorsWithLogo.size() != 0) {
            HashMap<String, Domain> sortedDomains = new HashMap<>();
            HashMap<String, ArrayList<SponsorWithLogo>> sortedSponsors = new HashMap<>();
            Set<String> wishListDomains = getUserWishedDomains();
            // Removes entries from the caller's list in place, so that list must support
            // Iterator.remove.
            Iterator<SponsorWithLogo> iterator = sponsorsWithLogo.iterator();
            while (iterator.hasNext()) {
                SponsorWithLogo aSponsor = iterator.next();
                SponsorFormProgression progression = contentDataSource.getProgressionForSponsorForm(aSponsor.sponsor().linkedFormId(), SponsorFormSourceType.SPONSOR, aSponsor.sponsor().id());
                if (progression != null) {
                    iterator.remove();
                }
            }
            for (SponsorWithLogo sponsorWithLogo : sponsorsWithLogo) {
                if (sponsorWithLogo != null && sponsorWithLogo.sponsor() != null) {
                    Sponsor sponsor = sponsorWithLogo.sponsor();
                    List<Domain> domains = sponsor.domains();
                    if (domains != null && domains.size() != 0) {
                        // A sponsor listed under several wished domains is added to each of them,
                        // so it can appear more than once in the result. Example: wished domains
                        // {A, B}, s1 in A and B, s2 in B gives A: [s1] and B: [s1, s2].
                        for (Domain domain : domains) {
                            // sort sponsors by user domains
                            if (!wishListDomains.contains(domain.id())) {
                                continue;
                            }
                            // The id alone is the key, and the first Domain object seen for that
                            // id supplies the heading name.
                            if (!sortedDomains.containsKey(domain.id())) {
                                sortedDomains.put(domain.id(), domain);
                                sortedSponsors.put(domain.id(), new ArrayList<SponsorWithLogo>());
                            }
                            sortedSponsors.get(domain.id()).add(sponsorWithLogo);
                        }
                    }
                }
            }
            // create suggestions
            // randomize order of domains in the suggestions
            ArrayList<String> domainKeys = new ArrayList<>(sortedDomains.keySet());
            Collections.shuffle(domainKeys);
            for (String domainId : domainKeys) {
                Domain domain = sortedDomains.get(domainId);
                ArrayList<SponsorWithLogo> sponsors = sortedSponsors.get(domainId);
                if (domain != null && sponsors != null && sponsors.size() != 0) {
                    // randomize order of sponsors for each domain
                    items.add(domain.name());
                    Collections.shuffle(sponsors);
                    items.addAll(sponsors);
                }
            }
        }
        return items;
    }

    @Override
    public void loadData() {
        view.displayProgressBar();
        // The list is built on an io thread and delivered on the main thread. The progress bar
        // shown above stays up until onDataRetrievedInternal switches the view to the content
        // list.
        subscription = Observable.create(new Observable.OnSubscribe<List<Object>>() {
            @Override
            public void call(Subscriber<? super List<Object>> subscriber) {
                List<SponsorWithLogo> result = contentDataSource.getMultiSponsorList();
                subscriber.onNext(sortAndFilterPartners(result));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<List<Object>>() {
                            @Override
                            public void onCompleted() {
                                // onNext has already delivered the list by this point, so this
                                // only drops the finished subscription.
                                releaseSubscription();
                            }

                            @Override
                            public void onError(Throwable e) {
                                releaseSubscription();
                                // On failure the view still leaves the progress state, receiving
                                // null instead of a list.
                                onDataRetrievedInternal(null);
                            }

                            @Override
                            public void onNext(List<Object> response) {
                                onDataRetrievedInternal(response);
                            }
                        });
    }

    private void onDataRetrievedInternal(List<Object> result) {
        view.onDataRetrieved(result);
        view.displayContentList();
    }

    @Override
    public void onSponsorClicked(int position, SponsorWithLogo sponsorWithLogo) {
        view.onSponsorClicked(position);
    }

    @Override
    public void onSponsorsSelected(List<String> sponsorIds, SparseArray<SponsorWithLogo> sponsors) {
        // The click is tracked with the count even for an empty selection; only sendIds ignores
        // empty lists.
        if (sponsorIds != null) {
            AnalyticsUtils.trackSchoolBasketClickValidate(analyticsManager, sponsorIds.size());
        }
        if (SponsorUtils.isSchoolContactAccepted(loginDataSource)) {
            sendIds(sponsorIds, sponsors);
            view.onSponsorSelectionSent();
        } else {
            // Parked until the user answers the consent dialog; a second selection made before
            // then overwrites the first.
            this.pendingSponsorIds = sponsorIds;
            this.pendingSponsors = sponsors;
            view.showConfirmContactDialog();
        }
    }

    @Override
    public void onConfirmContactButtonClicked() {
        // This only starts the acceptance; the parked selection is sent in
        // onSchoolContactAccepted.
        AnalyticsUtils.trackRGPDPopinSchoolContactAccept(analyticsManager);
        view.showProgressSchoolContactAcceptance();
        SponsorUtils.acceptSchoolContact(loginDataSource);
    }

    @Override
    public void onSchoolContactAccepted() {
        // The view is told the selection was sent even when nothing was pending.
        if (pendingSponsorIds != null && pendingSponsors != null) {
            sendIds(pendingSponsorIds, pendingSponsors);
        }
        pendingSponsorIds = null;
        pendingSponsors = null;
        view.onSponsorSelectionSent();
    }

    @Override
    public void onConfirmContactCanceled() {
        pendingSponsorIds = null;
        pendingSponsors = null;
        AnalyticsUtils.trackRGPDPopinSchoolContactRefuse(analyticsManager);
    }

    @Override
    public void onCloseClicked() {
        AnalyticsUtils.trackSchoolBasketClosed(analyticsManager);
        view.closeScreen();
    }

    @Override
    public void sendIds(List<String> sponsorIds, SparseArray<SponsorWithLogo> sponsors) {
        // Null or empty ids do nothing at all, including the counter and the sync attempt.
        if (sponsorIds != null && !sponsorIds.isEmpty()) {
            AnalyticsUtils.trackSchoolBasketLeadValidate(analyticsManager, sponsorIds.size());
            if (sponsors != null) {
                // Lead tracking and progressions come from the sparse array, while the count above
                // and the sync record come from sponsorIds.
                for (int i = 0; i < sponsors.size(); i++) {
                    SponsorWithLogo item = sponsors.valueAt(i);
                    if (item != null) {
                        AnalyticsUtils.trackSchoolContactLeadEvent(analyticsManager, item.sponsor().title(), AnalyticsConstants.CONTACT_METHOD.CALL);
                    }
                }
                for (int i = 0; i < sponsors.size(); i++) {
                    int key = sponsors.keyAt(i);
                    SponsorWithLogo sponsorWithLogo = sponsors.get(key);
                    // Marking the form COMPLETED creates the progression that makes
                    // sortAndFilterPartners drop this sponsor on the next load.
                    contentDataSource.setNewSponsorFormProgression(sponsorWithLogo.sponsor().linkedFormId(), SponsorFormSourceType.SPONSOR, sponsorWithLogo.sponsor().id(), SponsorFormProgressionStatus.COMPLETED);
                }
            }
            // The ids are queued before the sync attempt. The counter is consumed once per
            // validated basket, whatever the number of sponsors.
            contentDataSource.addMultiSponsor(SponsorToSynchronize.create(sponsorIds));
            contentDataSource.tryToSynchronizeMultiSponsorForm();
            schoolBasketCounterManager.consumeCounterAsBasketValidated();
        }
    }

    @Override
    public void releaseSubscription() {
        // A second call after release does nothing, since the field is then null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
