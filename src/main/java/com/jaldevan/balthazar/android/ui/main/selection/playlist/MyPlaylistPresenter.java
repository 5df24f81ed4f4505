/*
 * Loads the saved podcasts with their categories on an IO thread, turns them into playlist items
 * sorted by parent-category title, and hands them to the view on the main thread.
 * currentCategories mirrors the displayed rows in order, so removePodcast can drop an entry by row
 * position and loadAllTracks can fetch posts for every shown category. Single-track playback
 * fetches a category's posts through a callback holding the presenter weakly, then tells the view
 * to play them.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MyPlaylistPresenter extends BasePresenter<MyPlaylistMvp.IView> implements MyPlaylistMvp.IPresenter {

    private List<Category> currentCategories;
    private Subscription subscription;

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;

    MyPlaylistPresenter(@NonNull IContentDatasource contentDatasource, @NonNull IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Runs on the IO thread within the chain built in loadData, after currentCategories was reset
     * there; pairs whose category has no parent with an icon are left out of the results.
     */
    private Func1<List<Pair<Podcast, Category>>, List<MyPlaylistItem>> podcastCategoriesMapper = new Func1<List<Pair<Podcast, Category>>, List<MyPlaylistItem>>() {
        @Override
        public List<MyPlaylistItem> call(List<Pair<Podcast, Category>> categoryList) {
            List<MyPlaylistItem> results = new ArrayList<>();
            if (categoryList != null) {
                for (Pair<Podcast, Category> it : categoryList) {
                    CategoryWithIcon categoryWithIcon = contentDatasource.getParentCategoryWithIcon(it.second.id());
                    if (categoryWithIcon != null) {
                        results.add(MyPlaylistItem.create(it.first, it.second, categoryWithIcon));
                    }
                    // store only the children
                    currentCategories.add(it.second);
                }

                // currentCategories is then rebuilt from the sorted results so index i matches
                // display row i; for rows A, B, C, removePodcast at position 1 drops B from both
                // the view and this list.
                sortResultsByDiscipline(results);
                // keep the categories in the sorted display order
                currentCategories = new ArrayList<>();
                for (MyPlaylistItem item : results) {
                    currentCategories.add(item.category());
                }
            }
            return results;
        }
    };

    private void sortResultsByDiscipline(List<MyPlaylistItem> results) {
        // Orders by parent title with String.compareTo, so uppercase sorts before lowercase ("Zoo"
        // before "art"); Collections.sort is stable, so items with equal titles, or whose title
        // lookup threw and compared as 0, keep the datasource order.
        Collections.sort(results, new Comparator<MyPlaylistItem>() {
            @Override
            public int compare(MyPlaylistItem o1, MyPlaylistItem o2) {
                int compare = 0;
                try {
                    compare = o1.parentCategory().category().title().compareTo(o2.parentCategory().category().title());
                } catch (Exception e) {
                    Timber.e(e, "Cannot sort items");
                }
                return compare;
            }
        });
    }

    @Override
    public void loadData() {
        view.displayProgressBar();
        subscription = Observable.create(new Observable.OnSubscribe<List<Pair<Podcast, Category>>>() {
            @Override
            public void call(Subscriber<? super List<Pair<Podcast, Category>>> subscriber) {
                // Reset inside the subscription so each load starts from an empty list before the
                // mapper fills it.
                currentCategories = new ArrayList<>();
                List<Pair<Podcast, Category>> result = contentDatasource.getPodcastWithCategoryList();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).map(podcastCategoriesMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MyPlaylistItem>>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            @Override
            public void onError(Throwable e) {
                releaseSubscription();
                view.displayErrorView();
            }

            @Override
            public void onNext(List<MyPlaylistItem> objects) {
                onDataRetrieved(objects);
            }
        });
    }

    @Override
    public void removePodcast(int position, Podcast item) {
        // The datasource changes first, then the view row, then the local list; an index outside
        // currentCategories only logs the exception.
        contentDatasource.removePodcast(item);
        view.onRemoveDataItem(position);

        if (currentCategories != null && !currentCategories.isEmpty()) {
            try {
                currentCategories.remove(position);
            } catch (Exception e) {
                Timber.e(e, "Cannot remove items at position =" + position);
            }
        }
    }

    @Override
    public void loadAllTracks() {
        // Null until loadData has started, in which case nothing is played.
        if (currentCategories != null) {
            contentDatasource.getCategoryPostChildren(currentCategories, new ContentCallback<List<Pair<Category, List<Post>>>>() {
                @Override
                public void onContentRetrieved(List<Pair<Category, List<Post>>> content) {
                    view.playAllTracks(content);
                    // Analytics are recorded only after the posts arrive and the view has been
                    // told to play them.
                    AnalyticsUtils.trackPlaylistPlayed(analyticsManager);
                }
            });
        }
    }

    @Override
    public void releaseSubscription() {
        // Only a live subscription is unsubscribed and nulled; a second call, or a call before any
        // load, does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void onDataRetrieved(List<MyPlaylistItem> content) {
        // An empty playlist takes the same path as a failure and shows the error view.
        if (content == null || content.isEmpty()) {
            view.displayErrorView();
        } else {
            view.onDataRetrieved(content);
            view.displayContentList();
        }
    }

    @Override
    public void playTrack(@NonNull Category category) {
        // Each request gets its own callback carrying this category's id, so the result is tied to
        // it even when other tracks are requested meanwhile.
        contentDatasource.getCategoryPostChildren(category, new CategoryPostsCallback(category.id(), this));
    }

    @Override
    public void stopTrack() {
        view.stopTrack();
    }

    /**
     * Being static, it holds no implicit reference to the presenter; the WeakReference lets the
     * presenter be collected while the fetch is pending, and the result is then dropped.
     */
    public static class CategoryPostsCallback implements ContentCallback<List<Post>> {

        private final WeakReference<MyPlaylistPresenter> callerWeak;
        private final String categoryId;

        CategoryPostsCallback(String categoryId, MyPlaylistPresenter caller) {
            callerWeak = new WeakReference<>(caller);
            this.categoryId = categoryId;
        }

        @Override
        public void onContentRetrieved(List<Post> content) {
            MyPlaylistPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetCategoryPostChildrenCompleted(categoryId, content);
            }
        }
    }

    private void onGetCategoryPostChildrenCompleted(String categoryId, List<Post> content) {
        view.playTrack(categoryId, content);
    }

    @Override
    public void onPlayTrackClicked(String categoryId) {
        // Only records analytics; when the id is not found, the category is null and nothing is
        // tracked.
        Category category = contentDatasource.getCategory(categoryId);
        if (category != null) {
            AnalyticsUtils.trackPodcastPlayedEvent(analyticsManager, contentDatasource, category);
        }
    }
}
