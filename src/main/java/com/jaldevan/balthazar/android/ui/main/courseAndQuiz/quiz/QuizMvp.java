/*
 * Defines the contract between the quiz screen and its presenter. The view side covers the toolbar
 * and menu, the question pager and focus, bottom buttons, the exam timer and its confirmation
 * dialogs, error views, ad slots, the report mail and navigation to result or course screens. The
 * presenter side receives page selection and drag events, timer ticks, screen lifecycle, dialog
 * answers and toolbar clicks. Category loading comes from GetCategoryMvp and sharing from
 * ISharingView.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

import java.util.List;

interface QuizMvp {

    interface IView extends Mvp.IView, ISharingView {
        void disableInteractionWithCurrentQuestion();

        void enableInteractionWithCurrentQuestion();

        void setToolbarTitleForMultiQuiz(String categoryTitle, int quizPosition);

        /**
         * Passes the discipline, chapter and quiz titles, the question index and the user info for
         * the report mail, plus whether the quiz is an annals quiz.
         */
        void openEmailToReportContent(String disciplineTitle, String chapterTitle, String quizTitle, int questionIndex, String userInfo, boolean isAnnalsQuiz);

        boolean checkOnline();

        void refreshOptionMenu();

        void setFirstUnansweredQuestionIndex(int unansweredQuestionIndex);

        /**
         * The category and question list are annotated non-null, and indexcurrentQuestion selects
         * the page shown first.
         */
        void fillViewPagerWithQuestionList(@NonNull Category category, @NonNull List<IQuestionItem> questions, int indexcurrentQuestion);

        void focusQuestion(int questionIndex);

        void setToolbarTitle(String title);

        void displayStartQuizButton();

        void displayNextQuestion();

        void refreshBottomButton();

        void updateTimerView(int timerValue);

        void pauseTimer();

        void startTimer(int timerValue);

        void displayConfirmPauseExamDialog();

        void displayConfirmValidateExamDialog();

        void displayExamDurationElapsedDialog();

        /**
         * The category is nullable here, unlike the annals results screen, which takes a non-null
         * category and quiz.
         */
        void launchQuizResultsScreen(@Nullable Category category, @NonNull TrainingType trainingType, boolean firstTime, boolean isSecondaryQuiz);

        void launchAnnalsQuizResultsScreen(@NonNull Category category, @NonNull Quiz quiz);

        void launchRandomQuizResultsScreen();

        /**
         * The ad index identifies the pager slot that receives the loaded template ad.
         */
        void onAdLoaded(int adIndex, NativeCustomTemplateAd nativeAppInstallAd);

        void onAdFailedToLoad(int index);

        void launchCourseScreen(@NonNull Category category);

        void hideBottomButton();

        void displayNoCategoryErrorView();

        void displayNoQuestionsErrorView();

        void hideErrorView();

        void hideContentView();

        void hideToolbarMenu();

        void displayToolbarMenu();

        void displayRelatedCourseButton(boolean relatedCourseExists);

        void finishScreen();
    }

    interface IQuizPresenter extends GetCategoryMvp.IPresenter<IView> {

        boolean onTimerTick(int timerValue);

        void onStartDraggingQuestion();

        void onQuestionAnswered(Question question);

        void releaseSubscription();

        void onQuizFinished(boolean isFirstTimeFinished);

        boolean isCurrentItemAd();

        /**
         * Annotated nullable, so callers must handle a quiz that cannot be found for the id.
         */
        @Nullable
        Quiz getQuiz(String quizId);

        void onPageSelected(int position);

        void onReportContentCliked();

        void onFavoriteButtonClicked();

        void onShareButtonClicked();

        void onQuestionFocused(int position);

        void onScreenPaused();

        void onScreenResumed();

        void onStopAfterExamDurationElapsed();

        void onKeepGoingAfterExamDurationElapsed();

        void onValidateExamConfirmed();

        void onValidateExamCanceled();

        void onPauseExamConfirmed();

        void onPauseExamCanceled();

        void onNavigationIconClicked();

        void onRelatedCourseButtonClicked();

        void onAdsNextButtonClicked();

        void loadRandomQuestions(@NonNull Category category);

        boolean isFavorite();

        void setIsSecondaryQuiz(boolean isSecondaryQuiz);

        /**
         * Null is allowed, which the annotation marks as meaning no annals quiz is attached.
         */
        void setAnnalsQuiz(@Nullable Quiz annalsQuiz);

        void setTrainingType(TrainingType trainingType);

        void onScreenDestroyed();
    }

}
