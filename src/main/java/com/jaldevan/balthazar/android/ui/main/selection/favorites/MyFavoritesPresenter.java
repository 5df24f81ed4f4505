/*
 * Loads the user's favorites from the content datasource on an IO thread, turns them into a
 * sectioned list and delivers it to the view on the main thread, telling the view which state to
 * show. loadData shows the progress bar first, then either the content or the error view, and
 * releaseSubscription cancels a load still in flight. Removing a favorite updates the datasource
 * and then tells the view which position to drop. Item clicks open a course or quiz screen
 * according to the favorite's content type.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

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

public class MyFavoritesPresenter extends BasePresenter<MyFavoritesMvp.IView> implements MyFavoritesMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    /**
     * Holds the current load; each loadData call replaces it, and releaseSubscription clears it
     * when the load completes, fails or is released from outside.
     */
    private Subscription subscription;


    MyFavoritesPresenter(@NonNull IContentDatasource contentDatasource) {
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void loadData() {
        view.displayProgressBar();
        subscription = Observable.create(new Observable.OnSubscribe<List<Favorite>>() {
            @Override
            public void call(Subscriber<? super List<Favorite>> subscriber) {
                // Because of subscribeOn, this datasource call and the mapper both run on the io
                // scheduler, not the main thread.
                List<Favorite> result = contentDatasource.getFavoriteList();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .map(favoriteMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Object>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted comes after onNext, so the view has already been updated
                        // when the subscription is released.
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        // A failed load shows the same error view as an empty result.
                        view.displayErrorView();
                    }

                    @Override
                    public void onNext(List<Object> objects) {
                        onDataRetrievedInternal(objects);
                    }
                });
    }

    @Override
    public void onRemoveItem(int positionInList, Favorite favoriteItem) {
        // The datasource is changed before the view drops the row, and positionInList must match
        // the position the view uses for that row.
        contentDatasource.removeFavorite(favoriteItem);
        view.onRemoveDataItem(positionInList);
    }

    private void onDataRetrievedInternal(List<Object> data) {
        // A null or empty list shows the empty-state view; the mapper returns an empty list when
        // no favorite is a course or quiz with a parent category.
        if (data != null && !data.isEmpty()) {
            view.onDataRetrieved(data);
            view.displayContentList();
        }
        else {
            view.displayErrorView();
        }
    }

    @Override
    public void releaseSubscription() {
        // The field is nulled only when the subscription was still active; an already finished one
        // stays referenced until the next load replaces it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }


    // Groups favorites into a course section and a quiz section, each preceded by a header
    private Func1<List<Favorite>, List<Object>> favoriteMapper = new Func1<List<Favorite>, List<Object>>() {
        @Override
        public List<Object> call(List<Favorite> favoriteList) {
            List<Object> result = new ArrayList<>();
            List<MyFavoriteItem> itemsCourse = new ArrayList<>();
            List<MyFavoriteItem> itemsQuiz = new ArrayList<>();
            if (favoriteList != null) {
                for (Favorite favorite : favoriteList) {
                    Category category = contentDatasource.getCategory(favorite.contextId());
                    CategoryWithIcon categoryWithIcon = contentDatasource.getParentCategoryWithIcon(favorite.contextId());

                    // Favorites without a parent category are dropped, while a null category is
                    // passed on as it is.
                    if (categoryWithIcon != null) {
                        // Content types match case-insensitively, and any type other than course
                        // or quiz is left out.
                        if ("course".equalsIgnoreCase(favorite.contentType())) {
                            itemsCourse.add(MyFavoriteItem.create(category, categoryWithIcon, favorite, null));
                        } else if ("quiz".equalsIgnoreCase(favorite.contentType())) {
                            itemsQuiz.add(MyFavoriteItem.create(category, categoryWithIcon, favorite, null));
                        }
                    }
                }
            }

            // The course section always precedes the quiz section; for example, favorites quiz A,
            // course B and course C give a course header, B and C sorted by discipline, a quiz
            // header, then A.
            if (!itemsCourse.isEmpty()) {
                result.add(MyFavoriteHeaderItem.create("course"));
                sortResultsByDiscipline(itemsCourse);
                result.addAll(itemsCourse);
            }

            if (!itemsQuiz.isEmpty()) {
                result.add(MyFavoriteHeaderItem.create("quiz"));
                sortResultsByDiscipline(itemsQuiz);
                result.addAll(itemsQuiz);
            }

            return result;
        }
    };

    private void sortResultsByDiscipline(List<MyFavoriteItem> result) {
        Collections.sort(result, new Comparator<MyFavoriteItem>() {
            @Override
            public int compare(MyFavoriteItem lhs, MyFavoriteItem rhs) {
                int result = 0;
                try {
                    // Items compare by their parent category's title; any exception here, such as
                    // a missing title, is logged and the pair counts as equal, so the sort still
                    // completes.
                    result = lhs.parentCategory().category().title().compareTo(rhs.parentCategory().category().title());
                } catch (Exception e) {
                    Timber.e(e, "Cannot sort items");
                }
                return result;
            }
        });
    }

    @Override
    public void onItemClicked(MyFavoriteItem item) {
        // A null item is ignored; course and quiz favorites both pass their contextId as the
        // category id, and other types do nothing.
        if (item != null) {
            Favorite fav = item.favorite();
            if ("course".equalsIgnoreCase(fav.contentType())) {
                view.launchCourseScreen(fav.contextId());
            }
            else if ("quiz".equalsIgnoreCase(fav.contentType())) {
                view.launchQuizScreen(fav.contextId());
            }
        }
    }
}
