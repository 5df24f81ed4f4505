/*
 * Loads training quiz results for a content type on an IO thread and turns them into what the
 * results view shows. The view gets a list of discipline progressions ending in a summary item, a
 * chart list of disciplines that have been started or finished, and top and flop cards. A load
 * that has no correct or incorrect answers goes to the exam or testing no-content view instead.
 * quizResultsItemList holds the last load for getResults. Each new load and each teardown
 * unsubscribes the previous load, so only one is live at a time. In screenshot mode the loaded
 * values are swapped for a shuffled subset with random scores.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TestingResultsPresenter extends GetCategoryPresenter<TestingResultsMvp.IView> implements TestingResultsMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;
    private ContentType contentType;
    private Subscription subscription;
    private boolean isScreenshotMode;
    /**
     * Null until the first load finishes; afterward it holds the disciplines plus a trailing
     * summary item.
     */
    private List<CategoryWithIconContentProgression> quizResultsItemList;

    TestingResultsPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, boolean isScreenshotMode) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
        // The results page is reported to analytics once per presenter, at construction, not on
        // each load.
        this.analyticsManager.sendPage(AnalyticsPage.RESULTS);
        this.isScreenshotMode = isScreenshotMode;
    }

    @Override
    public void loadCategory(String contentId) {
        // Do nothing
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // Do nothing
    }

    @Override
    public void loadData(final ContentType contentType, boolean isOnlyOneContentType) {
        // Cancels any earlier load first, so an older request cannot deliver results after this
        // one starts.
        releaseSubscription();
        this.contentType = contentType;

        // The progress bar is hidden again in onResultsLoaded or onError.
        view.displayProgressBar();
        view.hideContentList();

        subscription = Observable.create(new Observable.OnSubscribe<Map<String, CategoryWithIconContentProgression>>() {
            @Override
            public void call(Subscriber<? super Map<String, CategoryWithIconContentProgression>> subscriber) {
                // Runs on the IO scheduler; the map then goes to onNext on the main thread,
                // followed by onCompleted.
                Map<String, CategoryWithIconContentProgression> quizResults = contentDatasource.getTrainingQuizResultsByDiscipline(contentType);
                subscriber.onNext(quizResults);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, CategoryWithIconContentProgression>>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribes once the single emission is done, so the field no longer
                        // tracks a live subscription.
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the subscription is released, the progress bar is hidden and
                        // the error view is shown.
                        releaseSubscription();
                        view.hideProgressBar();
                        // A failed load ends in the same no-content view as an empty result,
                        // picked by content type.
                        if (ContentType.EXAM == contentType) {
                            view.displayExamNoContentErrorView();
                        } else {
                            view.displayTestingNoContentErrorView();
                        }
                    }

                    @Override
                    public void onNext(Map<String, CategoryWithIconContentProgression> result) {
                        onResultsLoaded(result);
                    }
                });
    }

    private void onResultsLoaded(Map<String, CategoryWithIconContentProgression> result) {
        view.hideProgressBar();
        // Total counts cover every discipline, while correct and incorrect counts come only from
        // disciplines that count as done for this content type.
        int numberOfContentTotal = 0;
        int numberOfContentCorrect = 0;
        int numberOfContentIncorrect = 0;
        quizResultsItemList = new ArrayList<>();
        Collection<CategoryWithIconContentProgression> disciplineProgresionList = result.values();

        // In screenshot mode the list and summary use fake results, but the top and flop cards
        // below still use the real map.
        if (isScreenshotMode) {
            disciplineProgresionList = getRandomFakeResults(result);
        }

        for (CategoryWithIconContentProgression disciplineProgression : disciplineProgresionList) {
            quizResultsItemList.add(disciplineProgression);
            numberOfContentTotal = numberOfContentTotal + disciplineProgression.numberOfContentTotal();
            // TESTING counts a discipline once any content in it is completed; EXAM counts it only
            // when it is finished. Example: disciplines of 10 and 5 items where only the first has
            // progress, with 4 correct and 2 incorrect, give a summary of 4 correct, 2 incorrect
            // and 15 total.
            if ((ContentType.TESTING == contentType && disciplineProgression.numberOfContentCompleted() > 0) || (ContentType.EXAM == contentType && disciplineProgression.isFinished())) {
                numberOfContentCorrect = numberOfContentCorrect + disciplineProgression.numberOfContentCorrect();
                numberOfContentIncorrect = numberOfContentIncorrect + disciplineProgression.numberOfContentIncorrect();
            }
        }
        // The summary item has null category and null children and always goes last.
        // updateChartView drops it by position.
        if (!quizResultsItemList.isEmpty()) {
            quizResultsItemList.add(CategoryWithIconContentProgression.create(null, numberOfContentCorrect,
                    numberOfContentIncorrect, numberOfContentTotal, null));
        }

        // With no counted answers the error view is shown and the list, charts and cards are left
        // untouched.
        if (numberOfContentCorrect == 0 && numberOfContentIncorrect == 0) {
            if (ContentType.EXAM == contentType) {
                view.displayExamNoContentErrorView();
            } else {
                view.displayTestingNoContentErrorView();
            }
        } else {
            updateContentView();
            getTopAndFlopQuiz(result);
        }
    }

    @Override
    public List<CategoryWithIconContentProgression> getResults() {
        return quizResultsItemList;
    }

    private void updateContentView() {
        // Guards against a detached view; the list always ends with the summary item when it is
        // non-empty.
        if (view != null && !quizResultsItemList.isEmpty()) {
            view.displayContentList();
            view.setItemList(quizResultsItemList);
            updateChartView();
        }
    }

    private void updateChartView() {
        List<CategoryWithIconContentProgression> chartsItemList = new ArrayList<>();
        // A size of one means only the summary item exists, so no charts are built.
        if (quizResultsItemList.size() > 1) {
            chartsItemList.addAll(quizResultsItemList);
            // Removes the trailing summary item, so only real disciplines become charts.
            chartsItemList.remove(chartsItemList.size() - 1);
            Iterator<CategoryWithIconContentProgression> it = chartsItemList.iterator();
            while (it.hasNext()) {
                // Calls next once per pass through short-circuiting: TESTING drops disciplines
                // with nothing completed, EXAM drops unfinished ones.
                if ((ContentType.TESTING == contentType && it.next().numberOfContentCompleted() < 1) || (ContentType.EXAM == contentType && !it.next().isFinished())) {
                    it.remove();
                }
            }
            // At least three disciplines must remain. Example: five disciplines where only two are
            // started leave two, so the list is cleared and setChartItemsList is not called.
            if (!(chartsItemList.size() > 2)) {
                chartsItemList.clear();
            }
        }
        if (!chartsItemList.isEmpty()) {
            view.setChartItemsList(chartsItemList);
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // The error view's button sends the user toward the training tab.
        view.selectMainBottomTab(ContentType.TRAINING);
    }

    @Override
    public void onCardTopFlopClicked(CategoryWithIconContentProgression disciplineProgression) {
        // The summary item has a null category, so a tap on it opens nothing.
        if (disciplineProgression.category() != null) {
            view.openQuizPage(disciplineProgression.category().category());
        }
    }

    @Override
    public void onItemClicked(CategoryWithIconContentProgression categoryWithIconContentProgression, int position) {
        // Do nothing
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    @Override
    public void releaseSubscription() {
        // Safe to call repeatedly: an already unsubscribed or never-created subscription is
        // skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDatasource, adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd templateAd) {
        AnalyticsUtils.trackAdDisplayedEvent(analyticsManager, contentDatasource, adsType.analyticsValue(), SponsorUtils.getSponsorInfoId(templateAd));
    }

    /**
     * Only finished disciplines compete, taken from the real map. Ties for top keep the first seen
     * because of the strict greater-than, while ties for flop keep the last seen because of the
     * less-or-equal. Example: finished scores of 80, 50 and 50 give the 80 as top and the second
     * 50 as flop.
     */
    private void getTopAndFlopQuiz(Map<String, CategoryWithIconContentProgression> quizResults) {
        if (quizResults == null) {
            return;
        }
        // These starting values let the first finished discipline set both the top and the flop.
        int maxScore = -1;
        int minScore = 100;
        CategoryWithIconContentProgression topDiscipline = null;
        CategoryWithIconContentProgression flopDiscipline = null;
        int countQuizFinished = 0;

        for (CategoryWithIconContentProgression quizDiscipline : quizResults.values()) {
            if (quizDiscipline.isFinished()) {
                countQuizFinished++;
                if (quizDiscipline.getScore() > maxScore) {
                    maxScore = quizDiscipline.getScore();
                    topDiscipline = quizDiscipline;
                }
                if (quizDiscipline.getScore() <= minScore) {
                    minScore = quizDiscipline.getScore();
                    flopDiscipline = quizDiscipline;
                }
            }
        }

        // only display card top / flop if at least 2 quizzes are finished
        if (countQuizFinished < 2) {
            view.hideTopAndFlopCards();
        } else if (topDiscipline != null) {
            view.displayCardTop(topDiscipline);
            if (flopDiscipline != null) {
                view.displayCardFlop(flopDiscipline);
            }
        }
    }

    private List<CategoryWithIconContentProgression> getRandomFakeResults(Map<String, CategoryWithIconContentProgression> result) {
        // At most eight disciplines are kept, chosen at random after the shuffle; a map with fewer
        // keeps all of them.
        int limit = Math.min(result.values().size(), 8);
        List<CategoryWithIconContentProgression> fakeList = new ArrayList<>();
        fakeList.addAll(result.values());
        Collections.shuffle(fakeList);
        fakeList = fakeList.subList(0, limit);
        for (int i = 0; i < limit; i++) {
            CategoryWithIconContentProgression disciplineProgression = fakeList.get(i);
            // A fresh random percentage from 0 to 99 scales the total, and the float result is
            // truncated. Example: a total of 20 and a draw of 37 give 7.4, so 7 correct and 13
            // incorrect out of 20.
            int fakeCorrect = (int) (disciplineProgression.numberOfContentTotal() * new Random().nextInt(100) / 100f);
            CategoryWithIconContentProgression fakeProgression = CategoryWithIconContentProgression.create(disciplineProgression.category(),
                    fakeCorrect, disciplineProgression.numberOfContentTotal() - fakeCorrect, disciplineProgression.numberOfContentTotal(),
                    disciplineProgression.childrenCategoryProgressions());
            fakeList.set(i, fakeProgression);
        }
        return fakeList;
    }
}
