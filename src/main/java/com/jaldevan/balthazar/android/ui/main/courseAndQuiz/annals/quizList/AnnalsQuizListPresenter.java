/*
 * Turns a category's quizzes into list items that carry progression counts, and hands them to the
 * view. loadData cancels any earlier load and shows progress. It then builds one item per quiz
 * from the datasource on an IO thread, and on the main thread it shows the list and hides
 * progress. The single subscription field holds the current load, which releaseSubscription
 * cancels; the fragment also calls it when its view is destroyed. A row click is forwarded
 * straight to the view as a quiz launch.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class AnnalsQuizListPresenter extends BasePresenter<AnnalsQuizListMvp.IView> implements AnnalsQuizListMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private Subscription subscription;

    public AnnalsQuizListPresenter(IContentDatasource contentDatasource) {
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void onQuizClicked(Quiz quiz) {
        view.launchQuizScreen(quiz);
    }

    @Override
    public void loadData(final Category parentCategory, final List<Quiz> quizList) {
        // Cancelling first keeps an older, slower load from overwriting the result of this one.
        releaseSubscription();
        view.showProgress();

        subscription = Observable.create(new Observable.OnSubscribe<List<AnnalsQuizListItem>>() {
            @Override
            public void call(Subscriber<? super List<AnnalsQuizListItem>> subscriber) {
                // A null list still emits an empty list, so the view is cleared and onCompleted
                // still hides progress.
                if (quizList == null) {
                    subscriber.onNext(Collections.<AnnalsQuizListItem>emptyList());
                } else {
                    // Items keep the input order, and the list is sized to the input up front.
                    List<AnnalsQuizListItem> itemList = new ArrayList<>(quizList.size());

                    for (Quiz quiz : quizList) {
                        // This datasource call is why the block runs under Schedulers.io(). There
                        // is one lookup per quiz, so ten quizzes mean ten lookups before anything
                        // is shown.
                        CategoryContentProgression categoryContentProgression = contentDatasource.getQuizProgression(parentCategory, quiz);
                        AnnalsQuizListItem item = AnnalsQuizListItem.create(quiz);
                        item.setNumberOfContentCompleted(categoryContentProgression.numberOfContentCompleted());
                        item.setNumberOfContentCorrect(categoryContentProgression.numberOfContentCorrect());
                        item.setNumberOfContentTotal(categoryContentProgression.numberOfContentTotal());
                        itemList.add(item);
                    }
                    subscriber.onNext(itemList);
                }
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<AnnalsQuizListItem>>() {
            @Override
            public void onCompleted() {
                // Completion arrives after onNext, so the list is already displayed by the time
                // progress hides.
                releaseSubscription();
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                releaseSubscription();
                // On failure the list is emptied rather than left showing rows from an earlier
                // load.
                view.displayQuizList(Collections.<AnnalsQuizListItem>emptyList());
            }

            @Override
            public void onNext(List<AnnalsQuizListItem> result) {
                view.displayQuizList(result);
            }
        });
    }

    @Override
    public void releaseSubscription() {
        // The unsubscribed check makes repeated calls harmless, as happens when completion and
        // onDestroyView both release.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
