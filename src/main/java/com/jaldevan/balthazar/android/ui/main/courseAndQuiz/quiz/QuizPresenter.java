package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdLoaderCallback;
import com.jaldevan.balthazar.android.core.ads.AdsManager;
import com.jaldevan.balthazar.android.core.ads.AdsUtils;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.ContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.quiz.CompleteQuiz;
import com.jaldevan.balthazar.android.core.model.content.quiz.QuizContent;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.core.utils.UserProfileUtils;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CourseAndQuizAvailabilityCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CourseAndQuizAvailabilityCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForCategoryCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForCategoryCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.CalculationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class QuizPresenter extends GetCategoryPresenter<QuizMvp.IView> implements QuizMvp.IQuizPresenter, ProgressionForCategoryCallbackCaller, CourseAndQuizAvailabilityCallbackCaller, ProgressionForContentCallbackCaller {

    /**
     * Fixed number of questions requested for both the fully random quiz and the personalised
     * discipline quiz.
     */
    private static final int NB_RANDOM_QUIZ_QUESTIONS = 20;
    private final AdsManager adsManager;
    private final boolean isTablet;
    private final CounterManager counterManager;
    private final IAnalyticsManager analyticsManager;
    private final LocalNotificationsService localNotificationService;
    private final SharedPreferencesUtils sharedPrefencesUtils;
    private final ILoginDatasource loginDatasource;
    /**
     * Holds the one running background load, either the secondary-quiz check or the random
     * questions fetch; a new load overwrites it, and releaseSubscription unsubscribes and clears
     * it.
     */
    private Subscription subscription;
    /**
     * Flat pager list mixing QuestionItem entries (questions and exercise wordings) with
     * QuestionAdItem entries; indices here are pager positions, and it stays null until the first
     * list is built.
     */
    private List<IQuestionItem> questionItemList;
    /**
     * Whether the chapter's second quiz is shown; set by the caller, or switched on in
     * loadQuizAsync from the first quiz's progression.
     */
    private boolean isSecondaryQuiz;
    private Category disciplineCategory;
    private boolean isFavorite;
    /**
     * Number of items between two ads; a value of zero or less disables ad insertion entirely.
     */
    private int adInterval = AdsUtils.ADS_INTERVAL_DEFAULT;
    private TrainingType trainingType;
    private boolean isRandomQuiz;
    private Quiz annalsQuiz;
    /**
     * Id of the first loaded quiz content, used as the key when scheduling or removing the quiz
     * and test not-finished notifications.
     */
    private String quizId;
    /**
     * Id of the selected annals quiz; when set, toQuestionsItemList keeps only content linked to
     * this quiz.
     */
    private String quizAnnalId;
    /**
     * Duration taken from the category's annals info, or null when there is none; without it the
     * timer is never started and never counts down.
     */
    private Integer examDuration;
    /**
     * Last elapsed time reported by the view's timer; this is the value saved with the exam
     * progression.
     */
    private int timeElapsed = 0;
    private ExamProgressionStatus examProgressionStatus;
    /**
     * Pager position last selected, -1 before any page has been selected.
     */
    private int currentItemPosition = -1;
    private boolean hasSecondaryQuiz;
    /**
     * Makes sure the not-finished notification is scheduled only once for this presenter.
     */
    private boolean scheduledNotfication = false;
    /**
     * Cached at each page change so the option menu can ask whether the visible page is an ad.
     */
    private boolean isCurrentItemAd;

    QuizPresenter(IContentDatasource contentDatasource,
                  AdsManager adsManager,
                  IAnalyticsManager analyticsManager,
                  CounterManager counterManager,
                  ILoginDatasource loginDatasource,
                  boolean isTablet,
                  LocalNotificationsService localNotificationsService,
                  SharedPreferencesUtils sharedPreferencesUtils) {
        super(contentDatasource);
        this.adsManager = adsManager;
        this.analyticsManager = analyticsManager;
        this.counterManager = counterManager;
        this.isTablet = isTablet;
        this.localNotificationService = localNotificationsService;
        this.sharedPrefencesUtils = sharedPreferencesUtils;
        this.loginDatasource = loginDatasource;
    }

    @Override
    public void setTrainingType(TrainingType trainingType) {
        this.trainingType = trainingType;
    }

    @Override
    public void onStartDraggingQuestion() {
        view.hideBottomButton();
        view.disableInteractionWithCurrentQuestion();
    }

    @Override
    public void onQuestionFocused(int position) {
        // Requires questionItemList to be built already; positions outside the list are ignored,
        // so the button stays hidden and the question stays locked.
        if (position >= 0 && position < questionItemList.size()) {
            view.refreshBottomButton();
            view.enableInteractionWithCurrentQuestion();
            onPageSelected(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // In a random quiz each question may belong to a different category, so the toolbar title
        // and related-course button are refreshed only when the position actually changes.
        if (isRandomQuiz && currentItemPosition != position && questionItemList != null) {
            initForRandomQuestion(position);
            currentItemPosition = position;
        }
        currentItemPosition = position;
        if (questionItemList != null && currentItemPosition < questionItemList.size()) {
            IQuestionItem questionItem = questionItemList.get(currentItemPosition);
            // Ads get their own menu state; the view reads this through isCurrentItemAd when it
            // rebuilds the menu.
            isCurrentItemAd = questionItem instanceof QuestionAdItem;
            view.refreshOptionMenu();
        }
    }

    @Override
    public void setAnnalsQuiz(Quiz quizAnnal) {
        this.annalsQuiz = quizAnnal;
        if (quizAnnal != null) {
            quizAnnalId = quizAnnal.id();
        }
    }

    @Override
    public Quiz getQuiz(String quizId) {
        return contentDatasource.getQuiz(quizId);
    }

    @Override
    public void onReportContentCliked() {
        // Needs a loaded category and a valid current position, and only real QuestionItem pages
        // can be reported. The discipline title falls back to the parent category title, and the
        // question number is 1-based, so questionPosition 0 is reported as question 1; the last
        // argument flags an annals quiz.
        if (parentCategory != null && questionItemList != null && currentItemPosition < questionItemList.size() && currentItemPosition >= 0) {
            final String disciplineTitle;
            if (disciplineCategory != null) {
                disciplineTitle = disciplineCategory.title();
            } else {
                disciplineTitle = parentCategory.title();
            }

            final IQuestionItem questionItem = questionItemList.get(currentItemPosition);
            if (questionItem instanceof QuestionItem) {
                final String quizTitle;
                if (((QuestionItem) questionItem).quiz() != null) {
                    quizTitle = ((QuestionItem) questionItem).quiz().title();
                } else {
                    quizTitle = parentCategory.title();
                }
                view.openEmailToReportContent(disciplineTitle, parentCategory.title(), quizTitle, ((QuestionItem) questionItem).questionPosition() + 1, UserProfileUtils.extractUserInfoForReportingContent(loginDatasource), annalsQuiz != null);
            }
        }
    }

    @Override
    public void setIsSecondaryQuiz(boolean isSecondaryQuiz) {
        this.isSecondaryQuiz = isSecondaryQuiz;
    }

    private void initForRandomQuestion(int position) {
        // Runs a synchronous availability lookup for the category of the question at this
        // position; an ad page has no category, so the title is cleared instead.
        IQuestionItem questionItem = questionItemList.get(position);
        if (questionItem instanceof QuestionItem) {
            Category parentCategory = ((QuestionItem) questionItem).getParentCategory();
            if (parentCategory != null) {
                CourseAndQuizAvailabilityCategoryWrapper activitiesAvailability = contentDatasource.areCourseAndQuizAvailableInCategory(parentCategory);
                view.displayRelatedCourseButton(activitiesAvailability.hasCourses());
                view.setToolbarTitle(parentCategory.title());
            }
        } else {
            view.setToolbarTitle("");
        }
    }

    @Override
    public void onQuizFinished(boolean isFirstTimeFinished) {
        counterManager.addQuizFinished();

        if (disciplineCategory != null && isFirstTimeFinished && annalsQuiz == null) {
            AnalyticsUtils.trackFinishQuizEvent(analyticsManager, disciplineCategory, parentCategory);
        }

        if (!isRandomQuiz && annalsQuiz == null) {
            view.launchQuizResultsScreen(parentCategory, trainingType, isFirstTimeFinished, isSecondaryQuiz);

            if (trainingType == null && !TextUtils.isEmpty(quizId)) {
                localNotificationService.removeQuizNotFinishedNotification(quizId);
                checkIsSecondLastQuizInDiscipline();
                sharedPrefencesUtils.setReadyAppOpenedCountAfterFirstQuizFinished();
            } else if (trainingType == TrainingType.TESTING && !TextUtils.isEmpty(quizId)) {
                localNotificationService.removeTestNotFinishedNotification(quizId);
            }
        } else if (annalsQuiz != null) {
            view.launchAnnalsQuizResultsScreen(parentCategory, annalsQuiz);
            AnalyticsUtils.trackFinishAnnalQuizEvent(analyticsManager, disciplineCategory, parentCategory);
        } else {
            view.launchRandomQuizResultsScreen();
        }
    }

    private void checkIsSecondLastQuizInDiscipline() {
        // When the datasource reports a quiz content still missing in the discipline, a
        // notification pointing to it is scheduled; otherwise any pending notification for that
        // discipline title is removed.
        if (disciplineCategory != null) {
            QuizContent quizContent = contentDatasource.getMissingQuizContent(disciplineCategory);
            if (quizContent != null) {
                localNotificationService.scheduleLastQuizInFieldNotification(quizContent.id(), disciplineCategory.title());
            } else {
                localNotificationService.removeLastQuizInDisiciplineNotFinishedNotification(disciplineCategory.title());
            }
        }
    }

    @Override
    public void onQuestionAnswered(Question questionAnswered) {
        if (!isExam()) {
            int i;
            int questionListSize = questionItemList.size();
            int questionListIndex = 0;

            for (i = 0; i < questionListSize; i++) {
                IQuestionItem item = questionItemList.get(i);

                if (item instanceof QuestionItem) {
                    Question currentQuestion = ((QuestionItem) item).question();

                    if (questionAnswered.equals(currentQuestion)) {
                        int nextItemIndex = i + 1;
                        if (questionListSize > nextItemIndex) {
                            IQuestionItem nextItem = questionItemList.get(nextItemIndex);
                            // Exercise-wording pages are also QuestionItem instances, so they
                            // count as the next page here and are not skipped.
                            if (nextItem instanceof QuestionItem) {
                                questionListIndex = nextItemIndex;
                            } else if (questionListSize > nextItemIndex + 1) {
                                questionListIndex = nextItemIndex + 1;
                            } else {
                                questionListIndex = nextItemIndex;
                            }
                        } else {
                            questionListIndex = i;
                        }
                        break;
                    }
                }

            }
            // Answering a question is what marks the quiz as started for the not-finished
            // notification.
            shouldScheduleNotificationForQuizStarted();
            view.setFirstUnansweredQuestionIndex(questionListIndex);
        }

    }

    @Override
    public void onAdsNextButtonClicked() {
        this.view.displayNextQuestion();
    }

    @Override
    public void onScreenResumed() {
        if (parentCategory != null && isExam() && !ExamProgressionStatus.FINISHED.equals(examProgressionStatus)) {
            view.pauseTimer();
            view.startTimer(timeElapsed);
        }
    }

    @Override
    public void onScreenPaused() {
        if (parentCategory != null && isExam()) {
            view.pauseTimer();
            if (!ExamProgressionStatus.FINISHED.equals(examProgressionStatus)) {
                ExamProgressionStatus newProgressionStatus = ExamProgressionStatus.IN_PROGRESS;
                contentDatasource.setNewExamProgression(parentCategory, newProgressionStatus, timeElapsed);
                examProgressionStatus = newProgressionStatus;
            }
        }
    }

    @Override
    public void onScreenDestroyed() {
        adsManager.releaseQuizAdsList();
    }

    @Override
    public void onNavigationIconClicked() {
        if (parentCategory == null) {
            view.finishScreen();
        } else if (isExam()) {
            view.displayConfirmPauseExamDialog();
        } else {
            view.finishScreen();
        }
    }

    @Override
    public void onRelatedCourseButtonClicked() {
        if (!isRandomQuiz) {
            view.launchCourseScreen(parentCategory);
        } else if (questionItemList != null) {
            IQuestionItem questionItem = questionItemList.get(currentItemPosition);
            if (questionItem instanceof QuestionItem) {
                view.launchCourseScreen(((QuestionItem) questionItem).getParentCategory());
            }
        }
    }

    @Override
    public boolean onTimerTick(int timeElapsed) {
        this.timeElapsed = timeElapsed;

        if (examDuration != null) {
            view.updateTimerView(examDuration - this.timeElapsed);

            if (examDuration == this.timeElapsed) {
                view.displayExamDurationElapsedDialog();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPauseExamConfirmed() {
        view.pauseTimer();
        if (!ExamProgressionStatus.FINISHED.equals(examProgressionStatus)) {
            ExamProgressionStatus newStatus = ExamProgressionStatus.IN_PROGRESS;
            contentDatasource.setNewExamProgression(parentCategory, newStatus, timeElapsed);
            examProgressionStatus = newStatus;
        }
        view.finishScreen();
    }

    @Override
    public void onPauseExamCanceled() {
        // nothing to do
    }

    @Override
    public void onValidateExamConfirmed() {
        internalValidateExam();
    }

    @Override
    public void onValidateExamCanceled() {
        // nothing to do
    }

    @Override
    public void onKeepGoingAfterExamDurationElapsed() {
        view.pauseTimer();
        view.startTimer(timeElapsed);
    }

    @Override
    public void onStopAfterExamDurationElapsed() {
        // Ending at the time limit validates the exam exactly like a confirmed validation.
        internalValidateExam();
    }

    @Override
    public void onShareButtonClicked() {
        if (annalsQuiz != null && parentCategory != null) {
            view.displayShareDialog(SharingType.ANNALS_QUIZ, annalsQuiz.id(), parentCategory.title() + " : " + annalsQuiz.title());
            AnalyticsUtils.trackShareAnnalContentEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.ANNAL_QUIZ);
        } else {
            SharingType sharingType;
            if (trainingType == null) {
                sharingType = SharingType.QUIZ;
            } else if (TrainingType.EXAM.equals(trainingType)) {
                sharingType = SharingType.EXAM;
            } else {
                sharingType = SharingType.TESTING;
            }

            view.displayShareDialog(sharingType, parentCategory.id(), parentCategory.title());
            AnalyticsUtils.trackShareContentEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.QUIZ);
        }
    }

    private Favorite categoryToFavorite(Category category) {
        // Uses the same "quiz" type string as getFavoriteStatus, so the add, remove and status
        // queries all refer to the same favorite.
        return Favorite.create(null, category.id(), "quiz");
    }

    private void getFavoriteStatus() {
        // The status arrives asynchronously in onFavoriteStatusReceived through
        // FavoriteStatusCallback.
        if (parentCategory != null) {
            contentDatasource.getCategoryFavoriteStatus(parentCategory.id(), "quiz", new FavoriteStatusCallback(this));
        }
    }

    @Override
    public void onFavoriteButtonClicked() {
        if (parentCategory != null) {
            if (isFavorite) {
                contentDatasource.removeFavorite(categoryToFavorite(parentCategory));
            } else {
                contentDatasource.addFavorite(categoryToFavorite(parentCategory));
                AnalyticsUtils.trackFavoritesAddedEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.QUIZ);
            }
            isFavorite = !isFavorite;
            view.refreshOptionMenu();
        }
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void loadRandomQuestions(final Category randomCategoryQuiz) {
        isRandomQuiz = true;
        loadRandomQuestionsList(randomCategoryQuiz);
        if (randomCategoryQuiz != null) {
            contentDatasource.areCourseAndQuizAvailableInCategory(randomCategoryQuiz, "quiz", new CourseAndQuizAvailabilityCallback(this));
        }
        view.hideToolbarMenu();
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        if (!isRandomQuiz) {
            if (category == null) {
                view.setToolbarTitle(null);
                view.hideToolbarMenu();
                view.hideContentView();
                view.hideBottomButton();
                view.displayNoCategoryErrorView();
            } else {
                if (parentCategory != null && parentCategory.contentType() == ContentType.ANNALS) {
                    // Both branches read parentCategory rather than the category argument, so the
                    // base class must have set it before this call; initExamDuration relies on the
                    // same field.
                    disciplineCategory = contentDatasource.getParentDisciplineOfCourseAndQuiz(parentCategory);
                } else {
                    disciplineCategory = contentDatasource.getParentDiscipline(parentCategory);
                }

                view.hideContentView();
                view.hideErrorView();
                loadQuizAsync(category);

                analyticsManager.sendPage(AnalyticsPage.VIEW_QUIZ, category.title());
                view.displayToolbarMenu();
                view.hideErrorView();
                initExamDuration();
                view.setToolbarTitle(category.title());
                if (isExam()) {
                    contentDatasource.getExamProgression(category, new ProgressionForContentCallback(this));
                }
                // The related-course button is only possible for plain quizzes; training modes and
                // annals quizzes always hide it.
                if (trainingType == null && quizAnnalId == null) {
                    contentDatasource.areCourseAndQuizAvailableInCategory(category, "quiz", new CourseAndQuizAvailabilityCallback(this));
                } else {
                    view.displayRelatedCourseButton(false);
                }
                getFavoriteStatus();
            }
        }
    }

    private void loadQuizAsync(final Category chapterCategory) {
        // Runs on the io scheduler to decide which quiz of the chapter to show. The secondary quiz
        // is selected only when the first quiz is fully completed, its score reaches
        // MIN_SCORE_FOR_SECONDARY_QUIZ, and the secondary quiz already has at least one completed
        // item. Example: first quiz 10 of 10 completed with a passing score but secondary at 0
        // completed gives the first quiz.
        subscription = Observable.create(new Observable.OnSubscribe<Category>() {
            @Override
            public void call(Subscriber<? super Category> subscriber) {
                if (!isSecondaryQuiz) {
                    hasSecondaryQuiz = contentDatasource.hasSecondaryQuiz(chapterCategory);
                    if (hasSecondaryQuiz) {
                        Pair<CategoryContentProgression, CategoryContentProgression> pair = contentDatasource.getQuizChildrenContentProgressionSeparated(chapterCategory);
                        CategoryContentProgression secondaryQuizProgression = pair.second;
                        CategoryContentProgression firstQuizProgression = pair.first;
                        isSecondaryQuiz = !isSecondaryQuiz && !(firstQuizProgression == null || firstQuizProgression.numberOfContentCompleted() != firstQuizProgression.numberOfContentTotal() || CalculationUtils.getScore(firstQuizProgression.numberOfContentCorrect(), firstQuizProgression.numberOfContentTotal()) < ContentDatasource.MIN_SCORE_FOR_SECONDARY_QUIZ || secondaryQuizProgression == null || secondaryQuizProgression.numberOfContentCompleted() <= 0);
                    }
                } else {
                    // A caller that asks for the secondary quiz implies the chapter has one, so no
                    // lookup is made.
                    hasSecondaryQuiz = true;
                }
                // The flags written on the io thread are read in onQuizReady, which runs on the
                // main thread after observeOn.
                subscriber.onNext(chapterCategory);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Category>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseSubscription();
                        onQuizReady(chapterCategory);
                    }

                    @Override
                    public void onNext(Category result) {
                        onQuizReady(result);
                    }
                });
    }

    private void onQuizReady(Category category) {
        // Multi-quiz chapters show which quiz is open, 2 for the secondary and 1 for the first,
        // before its children are requested; the result comes back through QuizListCallback.
        if (hasSecondaryQuiz && isSecondaryQuiz) {
            view.setToolbarTitleForMultiQuiz(category.title(), 2);
        } else if (hasSecondaryQuiz) {
            view.setToolbarTitleForMultiQuiz(category.title(), 1);
        } else {
            view.setToolbarTitle(category.title());
        }
        contentDatasource.getCategoryQuizChildren(category, new QuizListCallback(this), isSecondaryQuiz);
    }

    private void loadRandomQuestionsList(@Nullable final Category disciplineForQuizPerso) {
        // Clears the temporary question progression before each new set is fetched.
        if (disciplineForQuizPerso != null) {
            analyticsManager.sendPage(AnalyticsPage.QUIZ_PERSO, disciplineForQuizPerso.title());
            AnalyticsUtils.trackQuizPersoEvent(analyticsManager, disciplineForQuizPerso);
        } else {
            analyticsManager.sendPage(AnalyticsPage.RANDOM_QUIZ);
            AnalyticsUtils.trackRandomQuizEvent(analyticsManager);
        }
        contentDatasource.clearTemporaryQuestionsProgression();

        // TRAINING is used when a training type is set, otherwise COURSE_AND_QUIZ; only the fully
        // random query takes this value, and the personalised query ignores it.
        ContentType finalContentType = ContentType.COURSE_AND_QUIZ;
        if (trainingType != null) {
            finalContentType = ContentType.TRAINING;
        }

        // The anonymous subscriber class needs a final copy of the local variable.
        final ContentType finalContentType1 = finalContentType;

        subscription = Observable.create(new Observable.OnSubscribe<List<QuizContent>>() {
            @Override
            public void call(Subscriber<? super List<QuizContent>> subscriber) {
                if (disciplineForQuizPerso == null) {
                    List<QuizContent> randomQuestions = contentDatasource.getRandomQuestions(NB_RANDOM_QUIZ_QUESTIONS, finalContentType1);
                    subscriber.onNext(randomQuestions);
                } else {
                    List<QuizContent> randomQuestions = contentDatasource.getRandomQuestions(disciplineForQuizPerso, NB_RANDOM_QUIZ_QUESTIONS);
                    subscriber.onNext(randomQuestions);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuizContent>>() {
                    @Override
                    public void onCompleted() {
                        releaseSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is shown in the pager; the error is logged and an
                        // error view is displayed.
                        e.printStackTrace();
                        releaseSubscription();
                        view.hideContentView();
                        view.displayNoQuestionsErrorView();
                    }

                    @Override
                    public void onNext(List<QuizContent> result) {
                        // Random lists get no exercise-wording pages and no progression lookup, so
                        // the pager opens with no focus chosen here.
                        int questionsCount = toQuestionsItemList(result, false);
                        view.fillViewPagerWithQuestionList(parentCategory, questionItemList, questionsCount);
                        view.hideToolbarMenu();
                    }
                });

    }

    @Override
    public void releaseSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void onGetCategoryQuizChildren(List<QuizContent> quizList) {
        // Builds the list with exercise-wording pages and shows the error view when nothing is
        // left after filtering. Otherwise the pager is filled first, then progression is requested
        // so onProgressionForCategoryCompleted can choose the focus; quizId comes from the first
        // content in the list.
        int nbQuestions = toQuestionsItemList(quizList, true);

        if (questionItemList.size() > 0) {
            view.fillViewPagerWithQuestionList(parentCategory, questionItemList, nbQuestions);

            contentDatasource.getProgressionForCategory(parentCategory, new ProgressionForCategoryCallback(this));

            if (quizList != null && !quizList.isEmpty()) {
                QuizContent quizContent = quizList.get(0);
                if (quizContent != null) {
                    quizId = quizContent.id();
                }
            }

        } else {
            view.hideContentView();
            view.displayNoQuestionsErrorView();
        }
    }

    private void shouldScheduleNotificationForQuizStarted() {
        // Applies only to non-random, non-annals quizzes and only once: plain quizzes use the quiz
        // notification and TESTING the test notification, while exams never schedule one.
        if (!isRandomQuiz && !scheduledNotfication && annalsQuiz == null) {
            if (trainingType == null && !TextUtils.isEmpty(quizId)) {
                localNotificationService.scheduleQuizNotFinishedNotification(quizId);
                scheduledNotfication = true;
            } else if (trainingType == TrainingType.TESTING && !TextUtils.isEmpty(quizId)) {
                localNotificationService.scheduleTestNotFinishedNotification(quizId);
                scheduledNotfication = true;
            }
        }
    }

    private int toQuestionsItemList(List<QuizContent> quizList, boolean insertExerciseWording) {
        // Rebuilds the list from scratch and returns the number of real questions; wording and ad
        // pages are not counted. The running count also gives each question its 0-based position
        // used in reports.
        questionItemList = new ArrayList<>();

        int j;
        int nbQuestions = 0;
        for (int i = 0; i < quizList.size(); i++) {
            QuizContent quizContent = quizList.get(i);
            if (quizContent instanceof Question) {
                // A standalone question is kept when no annals quiz is selected, or when its first
                // linked parent's id matches quizAnnalId, ignoring case.
                if (quizAnnalId == null || (((Question) quizContent).linkedParentsList() != null && !((Question) quizContent).linkedParentsList().isEmpty() && quizAnnalId.equalsIgnoreCase(((ContentChild) ((Question) quizContent).linkedParentsList().get(0)).id()))) {
                    // only display questions linked to the annal quiz
                    questionItemList.add(QuestionItem.create((Question) quizContent, nbQuestions));
                    nbQuestions++;
                }
            } else if (quizContent instanceof CompleteQuiz) {
                CompleteQuiz completeQuiz = (CompleteQuiz) quizContent;
                String content = completeQuiz.quiz().content();
                boolean isExercise = false;
                // A quiz with non-empty content is an exercise; its wording page goes before its
                // questions only when requested and does not add to the question count.
                if (!TextUtils.isEmpty(content)) {
                    isExercise = true;
                }
                // A complete quiz is kept when no annals quiz is selected or its own id matches,
                // ignoring case.
                if (quizAnnalId == null || quizAnnalId.equalsIgnoreCase(((CompleteQuiz) quizContent).quiz().id())) {
                    // display all questions if it is not an annal quiz or only questions of the selected annal quiz
                    if (isExercise && insertExerciseWording) {
                        questionItemList.add(QuestionItem.create(completeQuiz.quiz()));
                    }
                    List<Question> quizQuestionList = completeQuiz.questionList();
                    final int quizQuestionListSize = quizQuestionList.size();
                    for (j = 0; j < quizQuestionListSize; j++) {
                        QuestionItem questionItem;
                        if (isExercise) {
                            questionItem = QuestionItem.create(completeQuiz.quiz(), quizQuestionList.get(j), nbQuestions);
                        } else {
                            questionItem = QuestionItem.create(completeQuiz.quiz(), quizQuestionList.get(j), nbQuestions);
                        }
                        questionItem.setExercice(isExercise);
                        questionItemList.add(questionItem);
                        nbQuestions++;
                    }
                }
            }
        }

        // Ads are added only when the interval is positive, the view reports being online, and
        // there are enough questions for one interval; for example, an interval of 5 with 4
        // questions adds none.
        if (adInterval > 0 && view.checkOnline() && adInterval <= nbQuestions) {
            addAdsToItemList();
        }

        return nbQuestions;
    }

    private void addAdsToItemList() {
        // Existing ads are removed first so a rebuild never doubles them; i-- rechecks the element
        // that shifted into the removed slot.
        int i;
        for (i = 0; i < questionItemList.size(); i++) {
            IQuestionItem item = questionItemList.get(i);
            if (item instanceof QuestionAdItem) {
                questionItemList.remove(i);
                i--;
            }
        }

        if (adInterval > 0) {
            int questionItemListSize = questionItemList.size();
            // The ad count is based on the full list size, which includes wording pages, not on
            // the question count.
            int numberOfAdsToAdd = questionItemListSize / adInterval;

            List<AdLoaderCallback> callbackList = new ArrayList<>();

            // One callback per ad index, each reporting a failure for its own ad.
            for (i = 0; i < numberOfAdsToAdd; i++) {
                callbackList.add(new QuizAdLoaderCallback(i, this));
            }

            for (i = 0; i < numberOfAdsToAdd; i++) {
                // Ad i goes after every adInterval items, counting the ads already inserted.
                // Example: interval 5 with 12 items places ads at 5 and 11, giving 14 items with
                // five content pages before each ad.
                int indexAdInItemList = (adInterval + 1) * i + adInterval;
                questionItemList.add(indexAdInItemList, QuestionAdItem.create(i));
            }
        }
    }

    @Override
    public void onProgressionForCategoryCompleted(List<Progression> progressionList) {
        int indexToFocus = 0;
        int realQuestionCount = 0;

        // set the first question not answered index
        boolean previousQuestionAnswered = true;
        int questionCompletedCount = 0;
        int questionListSize = questionItemList.size();
        int i;
        for (i = 0; i < questionListSize && previousQuestionAnswered; i++) {
            indexToFocus = i;

            IQuestionItem item = questionItemList.get(i);
            if (item instanceof QuestionItem) {
                if (((QuestionItem) item).question() != null) {
                    realQuestionCount++;
                }

                Question question = ((QuestionItem) item).question();
                if (question != null) {
                    boolean progressionFound = false;
                    int j = 0;
                    int progressionListSize = progressionList.size();
                    for (Progression progression : progressionList) {
                        if (progression instanceof QuestionProgression) {
                            if (progression.content().id().equals(question.id())) {
                                progressionFound = true;
                                if (!QuestionProgressionStatus.UNANSWERED.equals(((QuestionProgression) progression).status())) {
                                    previousQuestionAnswered = true;
                                } else {
                                    previousQuestionAnswered = false;
                                }
                                if (previousQuestionAnswered) {
                                    questionCompletedCount++;
                                }

                                break;
                            }
                        }

                        j++;
                    }
                    if (!progressionFound) {
                        previousQuestionAnswered = false;
                    }

                    // When the first unanswered question opens an exercise, the focus moves back
                    // to its wording page. Example: [A, W, Q3] with A answered and Q3 unanswered
                    // focuses W at index 1.
                    if (!previousQuestionAnswered && ((QuestionItem) item).quiz() != null && i > 0) {
                        IQuestionItem previousItem = questionItemList.get(i - 1);
                        if (previousItem instanceof QuestionItem && ((QuestionItem) previousItem).quiz() != null && ((QuestionItem) previousItem).question() == null) {
                            indexToFocus = i - 1;
                        }
                    }
                }
            }
        }
        if (isExam()) {
            // Exams report the last index as the first unanswered one whatever the progression
            // says, while the focus itself still follows indexToFocus.
            view.setFirstUnansweredQuestionIndex(questionItemList.size() - 1);
        } else {
            view.setFirstUnansweredQuestionIndex(indexToFocus);
        }

        // Focus at 0 counts as a fresh start and sends start analytics; a later focus means a
        // resumed quiz, so the not-finished notification is scheduled instead.
        if (indexToFocus == 0) {
            if (disciplineCategory != null) {
                if (annalsQuiz == null) {
                    AnalyticsUtils.trackStartQuizEvent(analyticsManager, disciplineCategory, parentCategory);
                } else {
                    AnalyticsUtils.trackStartAnnalQuizEvent(analyticsManager, disciplineCategory, parentCategory);
                }
            }
        } else if (annalsQuiz == null) {
            shouldScheduleNotificationForQuizStarted();
        }

        if (realQuestionCount > 0 && realQuestionCount == questionCompletedCount) {
            onQuizFinished(false);
        } else {
            view.focusQuestion(indexToFocus);
        }
    }

    @Override
    public void onGetCourseAndQuizAvailabilityCompleted(CourseAndQuizAvailabilityCategoryWrapper content) {
        view.displayRelatedCourseButton(content.hasCourses());
    }

    @Override
    public void onGetProgressionForContentCompleted(Progression progression) {
        if (isExam()) {
            int timeAlreadyElapsed = 0;
            examProgressionStatus = ExamProgressionStatus.NOT_STARTED;
            if (progression instanceof ExamProgression) {
                timeAlreadyElapsed = ((ExamProgression) progression).timeElapsed();
                examProgressionStatus = ((ExamProgression) progression).status();
            }

            if (!ExamProgressionStatus.FINISHED.equals(examProgressionStatus)) {
                initTimer(timeAlreadyElapsed);
            } else {
                view.pauseTimer();
                if (examDuration != null) {
                    view.updateTimerView(examDuration - timeAlreadyElapsed);
                }
            }
        }
    }

    private void initTimer(int timeAlreadyElapsed) {
        // timeElapsed is set even when there is no duration, but the timer then stays untouched.
        timeElapsed = timeAlreadyElapsed;
        if (examDuration != null) {
            view.pauseTimer();
            view.updateTimerView(examDuration - timeElapsed);
            view.startTimer(timeElapsed);
        }
    }

    private void initExamDuration() {
        // Reset on each load so a category without an annals duration does not keep the previous
        // one.
        examDuration = null;
        AnnalsInfo annalsInfo = parentCategory.annalsInfo();
        if (annalsInfo != null) {
            Integer annalsDuration = annalsInfo.duration();
            if (annalsDuration != null) {
                examDuration = annalsDuration;
            }
        }
    }

    private void internalValidateExam() {
        // Saves FINISHED with the elapsed time before the results flow, so later pauses and
        // resumes see a finished exam.
        view.pauseTimer();
        ExamProgressionStatus newStatus = ExamProgressionStatus.FINISHED;
        contentDatasource.setNewExamProgression(parentCategory, newStatus, timeElapsed);
        examProgressionStatus = newStatus;
        onQuizFinished(true);
    }

    private boolean isExam() {
        // True only for the EXAM training type.
        return trainingType != null && TrainingType.EXAM.equals(trainingType);
    }

    private void onAdFailedToLoad(int indexAd) {
        // The view may already be detached when an ad result arrives late.
        if (view != null) {
            view.onAdFailedToLoad(indexAd);
        }
    }

    /**
     * Reached through FavoriteStatusCallback; the menu is refreshed so the favorite icon follows
     * the stored status.
     */
    private void onFavoriteStatusReceived(boolean content) {
        this.isFavorite = content;
        view.refreshOptionMenu();
    }

    @Override
    public boolean isCurrentItemAd() {
        return isCurrentItemAd;
    }

    /**
     * Holds the presenter weakly and drops the status if it has been garbage collected.
     */
    private static class FavoriteStatusCallback implements ContentCallback<Boolean> {

        private WeakReference<QuizPresenter> callerWeak;

        private FavoriteStatusCallback(QuizPresenter caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(Boolean content) {
            QuizPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onFavoriteStatusReceived(content);
            }
        }
    }

    /**
     * Carries the ad index so a load failure can be matched to the ad page with the same index;
     * loaded ads do not pass through the presenter.
     */
    private static class QuizAdLoaderCallback implements AdLoaderCallback {
        private final int indexAd;
        private final WeakReference<QuizPresenter> presenterWeak;

        private QuizAdLoaderCallback(int indexAd, QuizPresenter presenter) {
            this.indexAd = indexAd;
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
        }

        @Override
        public void onAdFailedToLoad() {
            QuizPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onAdFailedToLoad(indexAd);
            }
        }
    }

    /**
     * Forwards the quiz children to onGetCategoryQuizChildren unless the presenter has been
     * garbage collected.
     */
    private static class QuizListCallback implements ContentCallback<List<QuizContent>> {

        private final WeakReference<QuizPresenter> callerWeak;

        private QuizListCallback(QuizPresenter caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<QuizContent> content) {
            QuizPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetCategoryQuizChildren(content);
            }
        }
    }
}
