/*
 * Builds the list of disciplines that have quizzes and hands it to the view. loadData asks for the
 * first course-and-quiz category and does nothing when there is none. Otherwise, on an I/O thread,
 * it reads that category's subcategories, keeps the ones whose availability wrapper reports
 * quizzes, and maps each kept one to a CategoryWithIcon by id. The result goes to the view on the
 * main thread. The subscription field keeps the running load so that releaseSubscription can
 * cancel it, and the subscriber also calls releaseSubscription itself when the load completes or
 * fails.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.perso;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuizPersoDisciplineListPresenter extends BasePresenter<QuizPersoDisciplineListMvp.IView> implements QuizPersoDisciplineListMvp.IPresenter {

    /**
     * Holds the load started by loadDataInternal and is cleared by releaseSubscription.
     */
    private Subscription subscription;

    private final IAnalyticsManager analyticsManager;
    private final IContentDatasource contentDataSource;

    QuizPersoDisciplineListPresenter(IAnalyticsManager analyticsManager, IContentDatasource contentDataSource) {
        this.analyticsManager = analyticsManager;
        this.contentDataSource = contentDataSource;
    }

    @Override
    public void loadData() {
        contentDataSource.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(Category content) {
                if (content != null) {
                    loadDataInternal(content);
                }
            }
        });
    }

    private void loadDataInternal(final Category category) {
        // The datasource queries run on Schedulers.io(), and the result is observed on the Android
        // main thread so that the view is touched only there.
        subscription = Observable.create(new Observable.OnSubscribe<List<CategoryWithIcon>>() {
            @Override
            public void call(Subscriber<? super List<CategoryWithIcon>> subscriber) {
                final List<CategoryWithIcon> result = onCategoryLoaded(category);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<CategoryWithIcon>>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            @Override
            public void onError(Throwable e) {
                // A failed load still reaches the view, as a null list rather than an empty one.
                releaseSubscription();
                onDataRetrieved(null);
            }

            @Override
            public void onNext(List<CategoryWithIcon> result) {
                onDataRetrieved(result);
            }
        });
    }

    private List<CategoryWithIcon> onCategoryLoaded(Category parentCategory) {
        List<CategoryWithIcon> result = new ArrayList<>();
        if (parentCategory != null) {
            List<Category> children = contentDataSource.getCategorySubcategories(parentCategory);
            for (Category child : children) {
                CourseAndQuizAvailabilityCategoryWrapper wrapper = contentDataSource.areCourseAndQuizAvailableInCategory(child);
                // A child is kept only when its wrapper is non-null and has quizzes, for example
                // children A (quizzes), B (null wrapper) and C (courses only) give a list holding
                // just A.
                if (wrapper != null && wrapper.hasQuizzes()) {
                    // The icon form is fetched again by the child's id, so the list holds what
                    // getCategoryWithIcon returns, not the child object.
                    CategoryWithIcon categoryWithIcon = contentDataSource.getCategoryWithIcon(child.id());
                    result.add(categoryWithIcon);
                }
            }
        }
        return result;
    }

    private void onDataRetrieved(List<CategoryWithIcon> result) {
        // The result arrives later on the main thread, when the view may already be detached; a
        // null view drops the result.
        if (view != null) {
            view.setDisciplineList(result);
        }
    }

    @Override
    public void onClickItem(Category disciplineCategory) {
        view.launchQuizPersoScreenForDiscipline(disciplineCategory);
    }

    @Override
    public void releaseSubscription() {
        // Only a subscription that is still active is unsubscribed and then nulled, so calling
        // this again after completion or release does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
