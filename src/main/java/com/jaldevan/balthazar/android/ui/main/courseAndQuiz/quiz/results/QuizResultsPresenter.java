/*
 * Works out a finished quiz's score and mention, shows them with global study stats, and handles
 * retry, share, close and secondary-quiz clicks. A regular quiz starts in onCategoryLoaded. With
 * no training type, the score is built off the main thread from primary and secondary
 * progressions. With a training type, a chain of datasource callbacks ends in
 * updateProgressionViews. Random and annal quiz results are computed at once from their own entry
 * points. All flows write the shared correct and total counters, which the percentage, sharing and
 * secondary unlock check read. Retrying resets questions on an io thread, then relaunches the
 * matching quiz screen.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results;

import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.ContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.quiz.QuizContent;
import com.jaldevan.balthazar.android.core.ratingDialog.RatingDialogManager;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.contentCallback.NumberOfQuestionsInCategoryCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.NumberOfQuestionsInCategoryCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForCategoryCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForCategoryCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.CalculationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view and parentCategory are fields inherited from GetCategoryPresenter. The three
 * callback-caller interfaces let datasource callbacks route each step of the chain back into this
 * presenter.
 */
@SuppressWarnings("ConstantConditions")
class QuizResultsPresenter extends GetCategoryPresenter<QuizResultsMvp.IQuizResultsView> implements QuizResultsMvp.IQuizResultsPresenter, ProgressionForCategoryCallbackCaller,
        NumberOfQuestionsInCategoryCallbackCaller, ProgressionForContentCallbackCaller {
    private final RatingDialogManager ratingDialogManager;    
    private final IAnalyticsManager analyticsManager;
    private final LocalNotificationsService localNotificationService;
    private final IStatsManager statsManager;

    /**
     * Set only by loadAnnalQuizResults; it is passed to resetQuestionsInContext even when null for
     * regular quizzes.
     */
    private Quiz annalsQuiz;

    /**
     * Non-null marks a custom random quiz, which retries into the perso quiz screen and shares as
     * RESULT_QUIZ_CUSTOM. Null marks the quiz of the day.
     */
    private Category randomQuizDisciplineCategory;
    /**
     * Resolved in onCategoryLoaded and used for secondary-quiz analytics and last-quiz
     * notifications; stays null if no category was loaded.
     */
    private Category disciplineCategory;

    private List<Progression> progressionList;

    /**
     * Shared score counters. getResultsAsync writes them on an io thread before the main-thread
     * onNext reads them.
     */
    private int numberOfQuestionsCorrect;
    private int numberOfQuestionTotal;

    private boolean isAnnalsQuiz;
    private boolean isRandomQuiz;

    /**
     * One-shot flag consumed by doUpdateViews, so a result is tracked at most once per request.
     */
    private boolean trackResult;

    private TrainingType trainingType;

    /**
     * Boxed so null means no exam time is known and the time view is left untouched.
     */
    private Integer timeElapsed;

    /**
     * Holds whichever async job ran last, results loading or reset; releaseSubscription
     * unsubscribes and clears it.
     */
    private Subscription subscription;
    private boolean hasSecondaryQuiz;
    private boolean isSecondaryQuiz;
    /**
     * When true, doUpdateViews replaces the computed percentage with a fixed value.
     */
    private final boolean isScreenshotMode;

    QuizResultsPresenter(IContentDatasource contentDatasource,
                         RatingDialogManager ratingDialogManager,
                         IAnalyticsManager analyticsManager,
                         LocalNotificationsService localNotificationsService,
                         IStatsManager statsManager,
                         boolean isScreenshotMode) {
        super(contentDatasource);
        this.ratingDialogManager = ratingDialogManager;        
        this.analyticsManager = analyticsManager;
        this.localNotificationService = localNotificationsService;
        this.statsManager = statsManager;
        this.isScreenshotMode = isScreenshotMode;
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category skips results and title, but stats are still loaded below.
        if (category != null) {

            disciplineCategory = contentDatasource.getParentDiscipline(category);

            // The training type must be set before the category loads. Without one the rx path
            // runs; with one the callback chain runs: category progression, question count, then
            // exam progression.
            if (trainingType == null) {
                getResultsAsync(category);
            } else {
                contentDatasource.getProgressionForCategory(category, new ProgressionForCategoryCallback(this));
            }

            if (view != null) {
                view.setToolbarTitle(category.title());
            }
        }
        loadStats();
    }

    /**
     * Emits a list of one entry for a plain quiz, or three (total, primary, secondary) when a
     * secondary quiz exists. The list size tells onNext which layout to show.
     */
    private void getResultsAsync(final Category category) {
        subscription = Observable.create(new Observable.OnSubscribe<List<CategoryContentProgression>>() {
            @Override
            public void call(Subscriber<? super List<CategoryContentProgression>> subscriber) {
                List<CategoryContentProgression> result = new ArrayList<>();

                hasSecondaryQuiz = contentDatasource.hasSecondaryQuiz(category);

                if (hasSecondaryQuiz) {
                    Pair<CategoryContentProgression,CategoryContentProgression> pair = contentDatasource.getQuizChildrenContentProgressionSeparated(category);
                    CategoryContentProgression primaryContentProgress = pair.first;
                    CategoryContentProgression secondaryContentProgress = pair.second;
                    CategoryContentProgression totalCategoryContentProgression;
                    // An unfinished secondary quiz is left out of the total. Otherwise both are
                    // summed: for example, primary 8 correct of 10 and a completed secondary 3 of
                    // 5 give 11 correct of 15.
                    if (secondaryContentProgress != null && secondaryContentProgress.numberOfContentCompleted() < secondaryContentProgress.numberOfContentTotal()) {
                        totalCategoryContentProgression = primaryContentProgress;
                    } else {
                        totalCategoryContentProgression = CategoryContentProgression.create(parentCategory,
                                secondaryContentProgress.numberOfContentCorrect() + primaryContentProgress.numberOfContentCorrect(),
                                secondaryContentProgress.numberOfContentIncorrect() + primaryContentProgress.numberOfContentIncorrect(),
                                secondaryContentProgress.numberOfContentTotal() + primaryContentProgress.numberOfContentTotal());
                    }
                    numberOfQuestionTotal = totalCategoryContentProgression.numberOfContentTotal();
                    numberOfQuestionsCorrect = totalCategoryContentProgression.numberOfContentCorrect();

                    result.add(totalCategoryContentProgression); // position 0 for total
                    result.add(primaryContentProgress); // position 1 for primary
                    result.add(secondaryContentProgress); // position 2 for secondary
                } else {
                    CategoryContentProgression categoryContentProgression = contentDatasource.getQuizChildrenContentProgression(category);
                    numberOfQuestionTotal = categoryContentProgression.numberOfContentTotal();
                    numberOfQuestionsCorrect = categoryContentProgression.numberOfContentCorrect();
                    result.add(categoryContentProgression);
                }

                // Emits exactly once and then completes, so onNext runs before onCompleted
                // releases the subscription.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CategoryContentProgression>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                    }

                    @Override
                    public void onNext(List<CategoryContentProgression> result) {
                        // Reads the counters that the io thread set just before emitting.
                        doUpdateViews();
                        // More than one entry means the three-entry primary/secondary layout.
                        if (result.size() > 1) {
                            CategoryContentProgression primaryContentProgress = result.get(1);
                            CategoryContentProgression secondaryContentProgress = result.get(2);

                            // The secondary score is -1 until every secondary question is
                            // completed, so the view can show it as not yet available.
                            view.displayMultiQuizScore(CalculationUtils.getScore(primaryContentProgress.numberOfContentCorrect(),
                                    primaryContentProgress.numberOfContentTotal()),
                                    secondaryContentProgress.numberOfContentCompleted() < secondaryContentProgress.numberOfContentTotal() ?
                                            -1 :
                                            CalculationUtils.getScore(secondaryContentProgress.numberOfContentCorrect(),
                                                    secondaryContentProgress.numberOfContentTotal()));
                            view.hideResetButton();
                        } else {
                            view.showResetButton();
                        }
                    }
                });
    }

    @Override
    public void releaseSubscription() {
        // Nulls the reference only if it was still subscribed; an already-unsubscribed
        // subscription keeps its reference.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void loadStats() {
        float percentReady = statsManager.getGlobalPercentReady();
        // display at least 1% if there is study progress
        if (percentReady > 0 && percentReady < 1) {
            // For example, 0.4 becomes 1. Exactly 0 stays 0, and values of 1 or more are
            // unchanged.
            percentReady = 1;
        }
        // toMinutes truncates, so 119999 ms counts as 1 minute.
        int totalInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(statsManager.getTotalStudyTimeMillis());
        // Math.round rounds halves up, so 42.5 percent is shown as 43.
        view.displayStats(statsManager.getReadyLabel(), Math.round(percentReady),
                statsManager.getCurrentStreakInDays(), totalInMinutes);
    }

    @Override
    public void onProgressionForCategoryCompleted(List<Progression> progressionList) {
        // Second step of the chain: the progression list is kept, then the question count for the
        // same parent category is requested.
        view.showResetButton();
        this.progressionList = progressionList;

        contentDatasource.getNumberOfQuestionsInCategory(parentCategory, new NumberOfQuestionsInCategoryCallback(this, parentCategory));
    }

    @Override
    public void onGetNumberOfQuestionsInCategoryCompleted(Category category, int numberOfQuestions) {
        // The total is the category's question count, not the progression list size, so unanswered
        // questions lower the score. For example, 6 correct with 10 questions gives 60 percent.
        numberOfQuestionTotal = numberOfQuestions;

        // Exams take one more callback step to get the elapsed time before the views update.
        if (isExam()) {
            contentDatasource.getExamProgression(parentCategory, new ProgressionForContentCallback(this));
        } else {
            updateProgressionViews();
        }
    }

    @Override
    public void onGetProgressionForContentCompleted(Progression progression) {
        // A progression of any other type leaves timeElapsed as it was.
        if (progression instanceof ExamProgression) {
            timeElapsed = ((ExamProgression) progression).timeElapsed();
        }
        updateProgressionViews();
    }

    @Override
    public void setTrainingType(TrainingType trainingType) {
        this.trainingType = trainingType;
    }

    @Override
    public void onRetryButtonClicked() {

        // Regular and annal quizzes are reset and relaunched; random quizzes start a new random
        // quiz instead. With no parent category and no random flag, the click does nothing.
        if (parentCategory != null && !isRandomQuiz) {
            resetQuizAsync(false);
            if (!isAnnalsQuiz) {
                // Recomputed from parentCategory here, so the reset event is tracked only for
                // non-annal quizzes whose discipline resolves.
                Category disciplineCategory = contentDatasource.getParentDiscipline(parentCategory);
                if (disciplineCategory != null) {
                    AnalyticsUtils.trackResetQuizEvent(analyticsManager, disciplineCategory, parentCategory);
                }
            }

        } else if (isRandomQuiz) {
            if (randomQuizDisciplineCategory != null)
                view.launchQuizPersoScreen(randomQuizDisciplineCategory);
            else
                view.launchRandomQuizScreen();
        }
    }

    @Override
    public void onShareButtonClicked() {
        SharingType sharingType;
        // Annal results share the quiz id and a combined "category : quiz" title instead of the
        // category id.
        if (isAnnalsQuiz && parentCategory != null && annalsQuiz != null) {
             sharingType = SharingType.RESULT_ANNALS_QUIZ;
             view.displayShareDialog(sharingType, annalsQuiz.id(), parentCategory.title()+" : "+annalsQuiz.title(), String.valueOf(numberOfQuestionsCorrect), String.valueOf(numberOfQuestionTotal));
            AnalyticsUtils.trackShareAnnalContentEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.ANNAL_QUIZ_RESULT);

        } else {
            if (isRandomQuiz) {
                if (randomQuizDisciplineCategory != null) {
                    sharingType = SharingType.RESULT_QUIZ_CUSTOM;
                } else {
                    sharingType = SharingType.RESULT_QUIZ_OF_DAY;
                }
            } else {
                // A regular quiz's share type follows its training type; any type other than exam
                // or testing, including null, shares as a plain quiz.
                if (TrainingType.EXAM.equals(trainingType)) {
                    sharingType = SharingType.RESULT_EXAM;
                }else if(TrainingType.TESTING.equals(trainingType)){
                    sharingType = SharingType.RESULT_TESTING;
                }else{
                    sharingType = SharingType.RESULT_QUIZ;
                }
            }

            // Without a parent category the share dialog gets null id and title but still gets the
            // counts.
            if (parentCategory != null)
                view.displayShareDialog(sharingType, parentCategory.id(), parentCategory.title(), String.valueOf(numberOfQuestionsCorrect), String.valueOf(numberOfQuestionTotal));
            else
                view.displayShareDialog(sharingType, null, null, String.valueOf(numberOfQuestionsCorrect), String.valueOf(numberOfQuestionTotal));

            AnalyticsUtils.trackShareContentEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.QUIZ_RESULT);
        }
    }

    @Override
    public void onCloseToolbarButtonClicked() {
        // The rating dialog, when due, is shown instead of finishing the screen.
        if (ratingDialogManager.shouldDisplayRatingDialog()) {
            view.displayRatingDialog();
        } else {
            view.finishScreen();
        }
    }

    @Override
    public void shouldTrackFinishQuizResult() {
        trackResult = true;
    }

    @Override
    public void loadRandomQuizResults(Category disciplineCategory) {
        // Counts only QuestionProgression entries. A null status adds to the total but not to the
        // correct count, so 7 correct among 9 gives Math.round(77.78) = 78 percent.
        view.showResetButton();

        isRandomQuiz = true;

        randomQuizDisciplineCategory = disciplineCategory;

        progressionList = contentDatasource.getTemporaryQuestionProgressionList();

        numberOfQuestionsCorrect = 0;
        numberOfQuestionTotal = 0;

        int i, progressionListSize = progressionList.size();
        for (i = 0; i < progressionListSize; i++) {
            Progression progression = progressionList.get(i);
            if (progression instanceof QuestionProgression) {
                QuestionProgressionStatus progressionStatus = ((QuestionProgression) progression).status();

                if (progressionStatus != null) {
                    if (QuestionProgressionStatus.CORRECT == progressionStatus) {
                        numberOfQuestionsCorrect++;
                    }
                }

                numberOfQuestionTotal++;
            }
        }

        // Stays 0 when there are no question progressions, which avoids dividing by zero.
        int correctAnswersPercentage = 0;
        if (numberOfQuestionTotal > 0) {
            correctAnswersPercentage = Math.round((float) numberOfQuestionsCorrect / (float) numberOfQuestionTotal * 100);
        }
        view.setCorrectAnswersPercentage(correctAnswersPercentage);
        updateMention(correctAnswersPercentage);

        // The temporary progressions are cleared only after they have been counted.
        contentDatasource.clearTemporaryQuestionsProgression();

        loadStats();
    }

    @Override
    public void onSecondaryQuizClicked() {
        AnalyticsUtils.trackClickSecondaryQuiz(analyticsManager, disciplineCategory);
        // The secondary quiz opens only when the current score reaches the datasource threshold;
        // otherwise a locked popin shows that threshold.
        if (CalculationUtils.getScore(numberOfQuestionsCorrect,numberOfQuestionTotal) >= ContentDatasource.MIN_SCORE_FOR_SECONDARY_QUIZ) {
            view.launchSecondaryQuizScreen(parentCategory, trainingType);
        } else {
            view.showSecondaryQuizLocked(ContentDatasource.MIN_SCORE_FOR_SECONDARY_QUIZ);
            AnalyticsUtils.trackPopinSecondaryQuizLocked(analyticsManager, disciplineCategory);
        }
    }

    @Override
    public void setIsSecondaryQuiz(boolean secondaryQuiz) {
        isSecondaryQuiz = secondaryQuiz;
    }

    @Override
    public void onRetryButtonClicked(int secondaryQuizLockedRetryStep) {
        // Step 1 relaunches the primary quiz and step 2 the secondary one after the reset; any
        // other value is ignored.
        if (secondaryQuizLockedRetryStep == 1) {
            resetQuizAsync(false);
        } else if (secondaryQuizLockedRetryStep == 2){
            resetQuizAsync(true);
        }
    }

    @Override
    public void onRetryButtonToAccessSecondaryQuizClicked() {
        AnalyticsUtils.trackPopinSecondaryQuizLockedRetry(analyticsManager, disciplineCategory);
        resetQuizAsync(false);
    }

    private void resetQuizAsync(final boolean forSecondaryQuiz) {
        // The progress bar is hidden in onResetQuestionsCompleted. That runs on both success and
        // error, so the bar never stays up after the job ends.
        view.displayProgressbar();
        subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Runs on an io thread; annalsQuiz is null unless this is an annal quiz.
                contentDatasource.resetQuestionsInContext(parentCategory, annalsQuiz, forSecondaryQuiz);

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed reset still relaunches the quiz screen, after the subscription
                        // is released.
                        releaseSubscription();
                        onResetQuestionsCompleted(forSecondaryQuiz);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        onResetQuestionsCompleted(forSecondaryQuiz);
                    }
                });
    }

    private void updateProgressionViews() {
        // Recounts only the correct answers from the progression list; the total was set
        // beforehand from the category question count. Statuses other than CORRECT and INCORRECT
        // are not counted.
        numberOfQuestionsCorrect = 0;

        int numberOfQuestionsIncorrect = 0;

        int i, progressionListSize = progressionList.size();
        for (i = 0; i < progressionListSize; i++) {
            Progression progression = progressionList.get(i);
            if (progression instanceof QuestionProgression) {
                QuestionProgressionStatus progressionStatus = ((QuestionProgression) progression).status();

                if (progressionStatus != null) {
                    switch (progressionStatus) {
                        case CORRECT:
                            numberOfQuestionsCorrect++;
                            break;
                        case INCORRECT:
                            numberOfQuestionsIncorrect++;
                            break;
                    }
                }
            }
        }

        doUpdateViews();
    }

    private void doUpdateViews(){
        // Elapsed time is shown only for exams and only once the exam progression has supplied it.
        if (isExam()) {
            if (timeElapsed != null) {
                view.setTimeElapsedToScoreExtraView(timeElapsed);
            }
        }

        int correctAnswersPercentage = 0;
        // Guards against division by zero: no questions gives 0 percent. For example, 3 of 4 gives
        // Math.round(75.0) = 75.
        if (numberOfQuestionTotal > 0) {
            correctAnswersPercentage = Math.round((float) numberOfQuestionsCorrect / (float) numberOfQuestionTotal * 100);
        }

        if (isScreenshotMode) {
            correctAnswersPercentage = 83;
        }

        view.setCorrectAnswersPercentage(correctAnswersPercentage);
        updateMention(correctAnswersPercentage);

        // Cleared after tracking, so later view updates are not tracked again until
        // shouldTrackFinishQuizResult is called.
        if (trackResult) {
            AnalyticsUtils.trackFinishQuizResult(analyticsManager, parentCategory, correctAnswersPercentage);
            trackResult = false;
        }
    }


    @Override
    public void loadAnnalQuizResults(Category category, Quiz quiz) {
        // Overwrites the inherited parentCategory directly, so the retry and share logic use the
        // annal's category.
        view.showResetButton();

        isAnnalsQuiz = true;

        parentCategory = category;
        annalsQuiz = quiz;

        // A null category or quiz leaves the score and mention unset, but stats still load.
        if(category != null && quiz != null) {
            CategoryContentProgression contentProgression = contentDatasource
                    .getQuizProgression(parentCategory, quiz);

            numberOfQuestionsCorrect = contentProgression.numberOfContentCorrect();
            numberOfQuestionTotal = contentProgression.numberOfContentTotal();

            // There is no zero check here. With a total of 0, 0f/0f is NaN and Math.round(NaN)
            // returns 0. For example, 12 of 16 gives 75.
            int correctAnswersPercentage = Math.round((float) numberOfQuestionsCorrect / (float) numberOfQuestionTotal * 100);
            view.setCorrectAnswersPercentage(correctAnswersPercentage);

            updateMention(correctAnswersPercentage);
        }

        loadStats();
    }

    @Override
    public void onStatsCardClicked() {
        AnalyticsUtils.trackViewStatsFromQuizEvent(analyticsManager);
        view.launchStatsPage();

    }

    private void updateMention(int correctAnswersPercentage) {
        // Quiz.getMention picks the band. PERFECT has its own resource, and any mention not listed
        // falls to the default resource.
        Quiz.QUIZ_MENTION quizMention = Quiz.getMention(correctAnswersPercentage);
        int mentionRes;
        switch (quizMention) {
            case REPEAT_A_YEAR:
                mentionRes = R.string.quizMention_0_25_percent;
                break;
            case RETAKE:
                mentionRes = R.string.quizMention_25_50_percent;
                break;
            case GOOD_ENOUGH:
                mentionRes = R.string.quizMention_50_60_percent;
                break;
            case WELL:
                mentionRes = R.string.quizMention_60_80_percent;
                break;
            case PERFECT:
                mentionRes = R.string.quizMention_100_percent;
                break;
            default:
                mentionRes = R.string.quizMention_80_100_percent;
        }
        view.setMention(mentionRes);
    }

    private void onResetQuestionsCompleted(boolean forSecondaryQuiz) {
        // Does nothing if the view has been detached by the time the reset finishes.
        if (view != null) {
            view.hideProgressbar();

            if (isAnnalsQuiz) {
                view.launchAnnalQuizScreen(annalsQuiz);
            } else {
                // Runs before a regular quiz relaunches, so the last-quiz notification is updated
                // on each retry.
                checkIsSecondLastQuizInDiscipline();
                if (!forSecondaryQuiz) {
                    view.launchQuizScreen(parentCategory, trainingType);
                } else {
                    view.launchSecondaryQuizScreen(parentCategory, trainingType);
                }
            }
        }
    }

    private void checkIsSecondLastQuizInDiscipline() {
        // Applies only to regular quizzes with a known discipline. It schedules a notification
        // when a quiz is still missing in the discipline, and removes it otherwise.
        if (!isAnnalsQuiz && !isRandomQuiz && disciplineCategory != null) {
            QuizContent missingQuiz = contentDatasource.getMissingQuizContent(disciplineCategory);
            if (missingQuiz != null) {
                // mettre une notif pour dire il en reste qu'un
                localNotificationService.scheduleLastQuizInFieldNotification(missingQuiz.id(), disciplineCategory.title());
            } else {
                localNotificationService.removeLastQuizInDisiciplineNotFinishedNotification(disciplineCategory.title());
            }
        }
    }

    private boolean isExam() {
        // Calling equals on the constant makes a null training type count as not an exam.
        return TrainingType.EXAM.equals(trainingType);
    }
}
