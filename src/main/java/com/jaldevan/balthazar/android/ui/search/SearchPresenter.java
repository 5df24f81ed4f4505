/*
 * Runs the search screen. search hands non-empty queries to a SearchManager, which reports back
 * through onHitReceived because this presenter is its listener. On an io thread, getHitsItem looks
 * each hit up in the content data source and inserts a SearchItemHeader whenever the content type
 * changes; the view is then updated on the main thread. subscription holds the single conversion
 * in flight and is released on each new hit batch, on an empty query, on pause and when the
 * conversion ends. Click callbacks pass ids to the view so it can open the matching screen.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.search.SearchManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchMvp.IView> implements SearchMvp.IPresenter, SearchManager.SearchListener {

    private SearchManager searchManager;
    private IContentDatasource contentDataSource;
    /**
     * The one running hit-to-row conversion, or null.
     */
    private Subscription subscription;
    private ILoginDatasource loginDataSource;

    SearchPresenter(IContentDatasource contentDataSource,
            ILoginDatasource loginDataSource,
            IAnalyticsManager analyticsManager,
            SharedPreferencesUtils preferences) {
        this.loginDataSource = loginDataSource;
        // A logged user must exist when the presenter is built, because its profile is passed to
        // the SearchManager here.
        this.searchManager = new SearchManager(this, preferences, this.loginDataSource.getLoggedUser().userProfile());
        this.contentDataSource = contentDataSource;
    }

    @Override
    public void search(CharSequence constrain) {
        // A null or empty query runs no search: it cancels any conversion, clears the list with
        // null and hides it.
        if (constrain != null && constrain.length()>0) {
            this.view.displayProgressBar();
            // Results of this query come back through onHitReceived.
            this.searchManager.search(constrain.toString());
        } else {
            releaseSubscription();
            this.view.onSearchDataRetrieved(null);
            this.view.hideContentList();
        }
    }

    @Override
    public void onHitReceived(@Nullable final List<SearchManager.HitResult> hits) {
        // Any earlier conversion is cancelled first, so only the latest batch is converted.
        releaseSubscription();
        // Three outcomes: a non-empty list is converted, null shows the error view and an empty
        // list shows the empty view, each only while a view is attached.
        if (hits != null && !hits.isEmpty()) {
            subscription = Observable.create(new Observable.OnSubscribe<List<Object>>() {
                @Override
                public void call(Subscriber<? super List<Object>> subscriber) {
                    // Runs off the main thread because every hit needs one or more content data
                    // source lookups.
                    List<Object> result = getHitsItem(hits);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Object>>() {
                        @Override
                        public void onCompleted() {
                            // The finished conversion is released here, so the handle no longer
                            // points at it.
                            releaseSubscription();
                        }

                        @Override
                        public void onError(Throwable e) {
                            releaseSubscription();
                            if (view != null) {
                                view.displayErrorResultView();
                            }
                        }

                        @Override
                        public void onNext(List<Object> hitResults) {
                            if (view != null) {
                                // A non-empty hit list can still produce no rows when getHitsItem
                                // drops every hit (non-POST types or missing content), and that
                                // case shows the empty view.
                                if (hitResults != null && hitResults.size() > 0) {
                                    view.onSearchDataRetrieved(hitResults);
                                    view.displayContentList();
                                } else {
                                    view.displayEmptyResultView();
                                }
                            }
                        }
                    });
        } else if (hits == null && this.view != null) {
            this.view.displayErrorResultView();
        } else if (this.view != null) {
            this.view.displayEmptyResultView();
        }
    }

    /**
     * Headers mark runs of the same type, not groups: hits COURSE a, COURSE b, EXERCISE c give
     * [Header(COURSE), a, b, Header(EXERCISE), c], while COURSE, EXERCISE, COURSE would give three
     * headers. A hit whose item cannot be built adds nothing and leaves previousType unchanged,
     * and UNKNOWN items are added without a header.
     */
    private List<Object> getHitsItem(List<SearchManager.HitResult> hits) {
        List<Object> result = new ArrayList<>();
        SearchManager.ALLOWED_CONTENT_TYPE currentType;
        SearchManager.ALLOWED_CONTENT_TYPE previousType = null;

        for (SearchManager.HitResult hit : hits) {
            Object item = null;

            // Find item by hit type
            switch (hit.type) {
                case POST:
                    item = getPostItem(hit);
                    break;
            }

            currentType = hit.contentType;
            if (item != null) {
                // If the content type has change, need to add a header
                if (currentType != SearchManager.ALLOWED_CONTENT_TYPE.UNKNOWN && (previousType == null || previousType != currentType)) {
                    result.add(SearchItemHeader.create(currentType));
                    previousType = currentType;
                }

                // Add item
                result.add(item);
            }
        }
        return result;
    }

    private Object getCategoryItem(@NonNull SearchManager.HitResult hit) {
        Category category = this.contentDataSource.getCategory(hit.id);
        Category parent = this.contentDataSource.getParentDiscipline(category);

        return category == null ? null : SearchItem.create(category, contentDataSource.getCategoryWithIcon(parent.id()));
    }

    private Object getPostItem(@NonNull SearchManager.HitResult hit) {
        Object item = null;
        // Only COURSE and EXERCISE posts become rows; any other content type returns null and the
        // hit is dropped.
        switch (hit.contentType) {
            case COURSE:
                item = getSearchItemForCourse(hit);
                break;
            case EXERCISE:
                item = getSearchItemForExercise(hit);
                break;
        }
        return item;
    }

    private SearchItem getSearchItemForSponsors(@NonNull SearchManager.HitResult hit) {
        SponsorWithLogo sponsorWithLogo = this.contentDataSource.getSponsor(hit.id);
        if (sponsorWithLogo != null &&
                sponsorWithLogo.sponsor() != null) {
            return SearchItem.create(sponsorWithLogo, null);
        }
        return null;
    }

    private SearchItem getSearchItemForEvent(@NonNull SearchManager.HitResult hit) {
        EventWithLogo eventWithLogo = this.contentDataSource.getEvent(hit.id);
        if (eventWithLogo != null &&
                eventWithLogo.event() != null) {
            return SearchItem.create(eventWithLogo, null);
        }
        return null;
    }

    /**
     * Returns null unless the quiz, its parent discipline and that discipline's CategoryWithIcon
     * all exist, which keeps parentCategory non-null for the row.
     */
    private SearchItem getSearchItemForExercise(@NonNull SearchManager.HitResult hit) {
        Quiz quiz = this.contentDataSource.getQuiz(hit.id);
        Category parent = this.contentDataSource.getParentDiscipline(quiz);
        CategoryWithIcon categoryWithIcon;
        // Because of short-circuit evaluation, the icon lookup runs only after quiz and parent
        // pass their checks.
        if (quiz != null && parent != null && ((categoryWithIcon = contentDataSource.getCategoryWithIcon(parent.id())) != null)) {
            return SearchItem.create(quiz, categoryWithIcon);
        }
        return null;
    }

    private SearchItem getSearchItemForQuestion(@NonNull SearchManager.HitResult hit) {
        Question question = this.contentDataSource.getQuestion(hit.id);
        Category categoryParent = this.contentDataSource.getParentDiscipline(question);
        CategoryWithIcon categoryWithIcon;
        if (question != null && categoryParent != null && ((categoryWithIcon = contentDataSource.getCategoryWithIcon(categoryParent.id())) != null)) {
            return SearchItem.create(question, categoryWithIcon);
        }
        return null;
    }

    /**
     * Same rule as for exercises: the post, its parent discipline and that discipline's icon must
     * all be found, or the hit is dropped.
     */
    private SearchItem getSearchItemForCourse(@NonNull SearchManager.HitResult hit) {
        Post post = this.contentDataSource.getPost(hit.id);
        Category parent = this.contentDataSource.getParentDiscipline(post);
        CategoryWithIcon categoryWithIcon;
        if (post != null && parent != null && ((categoryWithIcon = contentDataSource.getCategoryWithIcon(parent.id())) != null)) {
            return SearchItem.create(post, categoryWithIcon);
        }
        return null;
    }

    /**
     * Row tap callbacks from SearchItemViewHolder; each passes its id straight to the view without
     * a null check on the view.
     */
    @Override
    public void onCourseCLicked(String id) {
        this.view.startCourseActivity(id);
    }

    @Override
    public void onQuizCLicked(String id) {
        this.view.startQuizActivity(id);
    }

    @Override
    public void onSponsorClicked(String id) {
        this.view.startSponsorActivity(id);
    }

    @Override
    public void onEventClicked(String id) {
        this.view.startEventActivity(id);
    }

    /**
     * Categories are opened by ContentType rather than by id.
     */
    @Override
    public void onCategoryClicked(ContentType id) {
        this.view.startCategoryActivity(id);
    }

    @Override
    public void releaseSubscription() {
        // Only a live subscription is unsubscribed and nulled; an already unsubscribed one stays
        // in the field until it is replaced.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void pause() {
        // The conversion is cancelled before the manager pauses; resume does not restart it, so a
        // conversion cancelled by pause is never re-run.
        this.releaseSubscription();
        this.searchManager.pause();
    }

    @Override
    public void resume() {
        this.searchManager.resume();
    }

}
