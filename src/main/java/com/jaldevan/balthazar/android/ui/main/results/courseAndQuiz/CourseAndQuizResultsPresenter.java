/*
 * Loads quiz results per discipline on an IO thread and renders them on the main thread.
 * onQuizResultsLoaded builds the list with a trailing total item, feeds the radar charts when
 * enough disciplines have results, and picks top and flop chapters. If results exist, a second
 * load merges course chapters checked with quiz chapter counts into completion cards sorted by
 * progression. Both loads are held as subscriptions, so reloading or releaseSubscription cancels
 * them. Screenshot mode swaps the listed disciplines for up to eight shuffled ones with random
 * scores.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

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
import com.jaldevan.balthazar.android.utils.CalculationUtils;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CourseAndQuizResultsPresenter extends GetCategoryPresenter<CourseAndQuizResultsMvp.IView> implements CourseAndQuizResultsMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;

    /**
     * When true, the list, totals and charts come from getRandomFakeResults, while top/flop and
     * the merged cards still use the real map.
     */
    private final boolean isScreenshotMode;

    /**
     * Holds the quiz load, while globalSubscription holds the merge load, which starts only from
     * the quiz load's onNext.
     */
    private Subscription subscription;
    private Subscription globalSubscription;
    /**
     * Rebuilt on each quiz load; when non-empty its last element is the total item, which
     * updateChartView drops by position.
     */
    private List<CategoryWithIconContentProgression> quizResultsItemList;

    /**
     * Sends the RESULTS page at construction, so each presenter instance logs one page view
     * regardless of how often data is loaded.
     */
    CourseAndQuizResultsPresenter(IContentDatasource contentDatasource,IAnalyticsManager analyticsManager, boolean screenshotMode){
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
        this.analyticsManager.sendPage(AnalyticsPage.RESULTS);
        this.isScreenshotMode = screenshotMode;
    }

    @Override
    public void loadCategory(String categoryId) {
        //Not used
    }

    @Override
    public void loadData() {
        // Cancels both earlier loads first, so a slow previous result cannot overwrite the view
        // after a reload.
        releaseSubscription();
        view.displayProgressBar();
        view.hideContentList();
        // The datasource query runs on the io scheduler and the subscriber callbacks run on the
        // Android main thread, where the view may be touched.
        subscription = Observable.create(new Observable.OnSubscribe<Map<String,CategoryWithIconContentProgression>>() {
                    @Override
                    public void call(final Subscriber<? super Map<String,CategoryWithIconContentProgression>> subscriber) {
                        Map<String, CategoryWithIconContentProgression> result = contentDatasource.getQuizResultsByDiscipline(true);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, CategoryWithIconContentProgression>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted comes after onNext, so the subscription is released only
                        // once the view has been updated.
                        releaseSubscriptions(subscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress bar is cleared and the error view shown; the
                        // second, course load is never started.
                        releaseSubscriptions(subscription);
                        view.hideProgressBar();
                        view.displayNoContentErrorView();
                    }

                    @Override
                    public void onNext(Map<String, CategoryWithIconContentProgression> result) {
                        //Display charts first
                        onQuizResultsLoaded(result);
                        //Then display discipline progression cards
                        if(!result.isEmpty()){
                            loadCourseResultsByDiscipline(result);
                        }
                        view.hideProgressBar();
                    }
                });
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        //Not used
    }

    /**
     * Sums only disciplines with at least one completed item, yet lists every discipline. E.g. A
     * (total 10, correct 4, incorrect 2) and B (nothing completed, total 8) yield a total item of
     * 10 total, 4 correct, 2 incorrect, with both A and B listed.
     */
    private void onQuizResultsLoaded(Map<String, CategoryWithIconContentProgression> result){
        int numberOfContentTotal = 0;
        int numberOfContentCorrect = 0;
        int numberOfContentIncorrect = 0;

        quizResultsItemList = new ArrayList<>();

        Collection<CategoryWithIconContentProgression> disciplineProgresionList = result.values();
        if(isScreenshotMode) {
            disciplineProgresionList = getRandomFakeResults(result);
        }

        for (CategoryWithIconContentProgression disciplineProgression : disciplineProgresionList){
            quizResultsItemList.add(disciplineProgression);

            if(disciplineProgression.numberOfContentCompleted() > 0) {
                numberOfContentTotal += disciplineProgression.numberOfContentTotal();
                numberOfContentCorrect += disciplineProgression.numberOfContentCorrect();
                numberOfContentIncorrect += disciplineProgression.numberOfContentIncorrect();
            }
        }

        // The total item has a null category and is added only when some discipline exists,
        // keeping the list empty otherwise.
        if(!quizResultsItemList.isEmpty()) {
            //Add last total item
            quizResultsItemList.add(CategoryWithIconContentProgression.create(null, numberOfContentCorrect, numberOfContentIncorrect, numberOfContentTotal,
                    null));
        }

        // With no correct and no incorrect answers at all, the error view replaces everything, and
        // neither the list, charts nor top/flop cards are updated.
        if(numberOfContentCorrect == 0 && numberOfContentIncorrect == 0){
            view.displayNoContentErrorView();
        }else{
            updateContentView();
            getTopAndFlopQuizChapters(result);
        }

    }

    /**
     * Both the course query and the merge run on the io scheduler; only the finished map is handed
     * to the main thread.
     */
    private void loadCourseResultsByDiscipline(final Map<String, CategoryWithIconContentProgression> quizResults){
        globalSubscription = Observable.create(new Observable.OnSubscribe<Map<String,CategoryWithIconContentProgression>>() {
                    @Override
                    public void call(final Subscriber<? super Map<String,CategoryWithIconContentProgression>> subscriber) {
                        Map<String, CategoryWithIconContentProgression> courseResults = contentDatasource.getCourseChaptersCheckedByDiscipline();
                        Map<String, CategoryWithIconContentProgression> result = mergeCourseAndQuizResults(courseResults, quizResults);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, CategoryWithIconContentProgression>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscriptions(globalSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here only releases the subscription; the quiz list already
                        // shown stays, and no cards are set.
                        releaseSubscriptions(globalSubscription);
                    }

                    @Override
                    public void onNext(Map<String, CategoryWithIconContentProgression> result) {
                        onDisciplineCompletionProgressionLoaded(result);
                    }
                });
    }

    /**
     * Null map values are skipped; the comparator passes o2 before o1, so items end up sorted from
     * highest to lowest completion progression.
     */
    private void onDisciplineCompletionProgressionLoaded(Map<String, CategoryWithIconContentProgression> result){
        List<CategoryWithIconContentProgression> itemList = new ArrayList<>();

        for (CategoryWithIconContentProgression disciplineProgression : result.values()){
            if(disciplineProgression != null) {
                itemList.add(disciplineProgression);
            }
        }

        //Order items by completion progression
        Collections.sort(itemList, new Comparator<CategoryWithIconContentProgression>() {
            @Override
            public int compare(CategoryWithIconContentProgression o1, CategoryWithIconContentProgression o2) {
                return CalculationUtils.compare(o2.getCompletionProgression(), o1.getCompletionProgression());
            }
        });

        view.setCourseAndQuizProgressList(itemList);
    }

    /**
     * Keys are discipline category ids; the LinkedHashMap keeps course order, with quiz-only
     * disciplines appended at the end.
     */
    private Map<String, CategoryWithIconContentProgression> mergeCourseAndQuizResults(Map<String, CategoryWithIconContentProgression> courseResults, Map<String, CategoryWithIconContentProgression> quizResults){
        Map<String, CategoryWithIconContentProgression> result = new LinkedHashMap<>();

        //Start with course results
        for (CategoryWithIconContentProgression courseDiscipline : courseResults.values()){
             result.put(courseDiscipline.category().category().id(), courseDiscipline);
        }

        //Then add Quiz results
        if(quizResults != null) {
            for (CategoryWithIconContentProgression quizDiscipline : quizResults.values()) {
                int numberCompleted = 0;
                int numberTotal = 0;

                String disciplineCategoryId = quizDiscipline.category().category().id();
                // When the course side has the discipline, counting starts from its completed and
                // total, so the merged card covers course chapters plus quiz chapters.
                if (result.containsKey(disciplineCategoryId)) {
                    CategoryWithIconContentProgression currentDisciplineProgression = result.get(disciplineCategoryId);
                    numberCompleted = currentDisciplineProgression.numberOfContentCompleted();
                    numberTotal = currentDisciplineProgression.numberOfContentTotal();
                }

                if (quizDiscipline.childrenCategoryProgressions() != null) {
                    for (CategoryWithIconContentProgression quizChapterCategoryProgression : quizDiscipline.childrenCategoryProgressions()) {
                        // A quiz chapter counts as done only when all its content is completed.
                        // E.g. course 3 of 5 plus quiz chapters at 2/2 and 1/4 gives 4 of 7.
                        if (quizChapterCategoryProgression.numberOfContentCompleted() == quizChapterCategoryProgression.numberOfContentTotal()) {
                            numberCompleted++;
                        }
                        numberTotal++;
                    }
                    // The merged entry replaces the course one with zero incorrect; when a quiz
                    // discipline has no children, the course entry stays and a quiz-only
                    // discipline is not added.
                    CategoryWithIconContentProgression contentProgression = CategoryWithIconContentProgression.create(quizDiscipline.category(), numberCompleted, 0, numberTotal, null, quizDiscipline.parentCategory());
                    result.put(disciplineCategoryId, contentProgression);
                }
            }
        }

        return result;
    }

    /**
     * Ranks only finished chapters, across all disciplines, by score.
     */
    private void getTopAndFlopQuizChapters(Map<String, CategoryWithIconContentProgression> quizResults){
        if(quizResults != null){

            // maxScore starts at -1 so the first finished chapter becomes top; the strict
            // greater-than keeps the earliest of tied maxima, while the less-or-equal below keeps
            // the latest of tied minima.
            int maxScore = -1;
            int minScore = 100;
            CategoryWithIconContentProgression topDiscipline = null;
            CategoryWithIconContentProgression flopDiscipline = null;
            CategoryWithIconContentProgression topChapterProgression = null;
            CategoryWithIconContentProgression flopChapterProgression = null;
            int countQuizFinished = 0;

            for(CategoryWithIconContentProgression quizDiscipline : quizResults.values()){
                if(quizDiscipline != null && quizDiscipline.childrenCategoryProgressions() != null) {
                    for (CategoryWithIconContentProgression quizChapterProgression : quizDiscipline.childrenCategoryProgressions()) {
                        if (quizChapterProgression.isFinished()) {

                            countQuizFinished++;

                            if (quizChapterProgression.getScore() > maxScore) {
                                maxScore = quizChapterProgression.getScore();
                                topChapterProgression = quizChapterProgression;
                                topDiscipline = quizDiscipline;
                            }
                            if (quizChapterProgression.getScore() <= minScore) {
                                minScore = quizChapterProgression.getScore();
                                flopChapterProgression = quizChapterProgression;
                                flopDiscipline = quizDiscipline;
                            }
                        }
                    }
                }
            }
            // Fewer than two finished chapters hides both cards. With two or more, top and flop
            // differ even on equal scores: two chapters at 50 give the first as top and the second
            // as flop.
            if(countQuizFinished < 2) {
                view.hideTopAndFlopCards();
            }else if(topChapterProgression != null) {
                view.displayCardTop(topDiscipline, topChapterProgression);
                if (flopChapterProgression != null) {
                    view.displayCardFlop(flopDiscipline, flopChapterProgression);
                }
            }
        }
    }

    @Override
    public void releaseSubscription() {
        releaseSubscriptions(subscription);
        releaseSubscriptions(globalSubscription);
    }

    /**
     * Null is accepted because globalSubscription stays unset until a quiz load returns a
     * non-empty result.
     */
    private void releaseSubscriptions(Subscription subscription) {
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // parentCategory comes from GetCategoryPresenter; loadCategory is a no-op here, so this
        // selects whatever that field holds.
        view.selectMainBottomTab(parentCategory);
    }

    @Override
    public void onItemClicked(CategoryWithIconContentProgression item, int position) {
        view.openResultsForDisciplineDetailsScreen(item);
    }

    /**
     * Does nothing when the chapter lacks a category. Annals chapters with a parent open the
     * annals page with a quiz fetched by id on the calling thread; all others open the plain quiz
     * page.
     */
    @Override
    public void onCardTopFlopClicked(CategoryWithIconContentProgression quizChapterProgression) {
        if(quizChapterProgression.category() != null && quizChapterProgression.category().category() != null){
            if(ContentType.ANNALS.equals(quizChapterProgression.getContentType()) && quizChapterProgression.parentCategory() != null){
                view.openAnnalsQuizPage(quizChapterProgression.parentCategory(), contentDatasource.getQuiz(quizChapterProgression.category().category().id()));
            }else{
                view.openQuizPage(quizChapterProgression.category().category());
            }
        }
    }

    /**
     * Skips all work when no view is attached, which guards the callbacks after detach.
     */
    private void updateContentView(){
        if(view != null) {
            view.hideProgressBar();
            if(!quizResultsItemList.isEmpty()) {
                view.displayContentList();
                view.setItemList(quizResultsItemList);
                updateChartView();
            }else{
                view.displayNoContentErrorView();
            }
        }
    }

    /**
     * Charts need at least three disciplines with some completion. E.g. four disciplines plus the
     * total give size 5; dropping the total and two disciplines with nothing completed leaves 2,
     * so the list is cleared. When empty, setChartItemsList is not called and the view keeps
     * whatever charts it had.
     */
    private void updateChartView(){
        List<CategoryWithIconContentProgression> chartsItemList = new ArrayList<>();
        //Display charts only if there are more than 3 disciplines for which results exist
        // and requires results (>0% completed) for at least 3 disciplines,
        // do not display the total for all disciplines
        if(quizResultsItemList.size() > 3) {
            chartsItemList.addAll(quizResultsItemList);
            chartsItemList.remove(chartsItemList.size() - 1);

            for (Iterator<CategoryWithIconContentProgression> it = chartsItemList.iterator(); it.hasNext();) {
                CategoryWithIconContentProgression chartItem = it.next();
                if (chartItem.numberOfContentCompleted() < 1) {
                    it.remove();
                }
            }

            if (chartsItemList.size() < 3) {
                chartsItemList.clear();
            }
        }

        if(!chartsItemList.isEmpty()) {
            view.setChartItemsList(chartsItemList);
        }
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        // SponsorUtils handles the redirect, reporting the ad type's analytics value.
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDatasource, adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd templateAd) {
        // Logs a display event keyed by the ad type's analytics value and the sponsor info id read
        // from the template ad.
        AnalyticsUtils.trackAdDisplayedEvent(analyticsManager, contentDatasource, adsType.analyticsValue(), SponsorUtils.getSponsorInfoId(templateAd));
    }

    /**
     * Copies and shuffles the disciplines, keeps at most eight, and replaces each with random
     * scores. E.g. total 20 and a draw of 37 give 20 * 37 / 100 = 7.4, truncated to 7 correct and
     * 13 incorrect. Correct plus incorrect always equals the total, and a draw of 0 yields no
     * correct answers.
     */
    private List<CategoryWithIconContentProgression> getRandomFakeResults(Map<String, CategoryWithIconContentProgression> result){
        int limit  = Math.min(result.values().size(), 8);

        List<CategoryWithIconContentProgression> fakeList = new ArrayList<>(result.values());
        Collections.shuffle(fakeList);
        // subList is a view of the shuffled copy, so the set calls below write into that copy's
        // first limit entries.
        fakeList = fakeList.subList(0, limit);
        for (int i=0; i<limit; i++) {
            CategoryWithIconContentProgression disciplineProgression = fakeList.get(i);
            int fakeCorrect = (int) (disciplineProgression.numberOfContentTotal() * (new Random().nextInt(100)) / 100f);
            CategoryWithIconContentProgression fakeProgression = CategoryWithIconContentProgression.create(disciplineProgression.category(), fakeCorrect, disciplineProgression.numberOfContentTotal() - fakeCorrect, disciplineProgression.numberOfContentTotal(), disciplineProgression.childrenCategoryProgressions());
            fakeList.set(i, fakeProgression);
        }
        return fakeList;
    }
}
