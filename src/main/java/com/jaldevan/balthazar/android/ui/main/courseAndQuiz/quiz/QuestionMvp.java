/*
 * Contracts between a question page and its presenter: the presenter receives identifiers, mode
 * settings and user actions, and drives the page through the display, highlight, button and audio
 * calls on IView.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

import java.util.List;

interface QuestionMvp {
    /**
     * Page-side operations: showing the question and its answer state, switching buttons, exam
     * mode and audio playback.
     */
    interface IView extends Mvp.IView {

        void setAudioMedia(MediaWithFile audioMedia);

        void startAudioMedia();

        void stopAudioMedia();

        /**
         * Receives the question with its green and wrong highlight positions, its progression
         * status, whether to reveal the answer and whether exam mode applies.
         */
        void displayQuestion(Question question, List<Integer> greenHighlightList,
                             QuestionProgressionStatus status, List<Integer> wrongHighlightIndexes,
                             boolean displayAnswer, boolean isExam);

        void disableTouchOnQuestion();

        void displayAnswer(boolean isCorrectAnswer);

        void displayNextButton();

        void displayExplanationButton();

        void displayExamMode();

        void displayValidateQuestionButton();

        void displayValidateExamButton();

        void validateExam();

        void displayEndQuizButton();

        /**
         * Right and wrong answer positions are passed as two separate lists.
         */
        void highlightRightAnswer(List<Integer> rightAnswersPositions, List<Integer> wrongAnswersPositions);

        void displayQuizWordingButton();

        void displayQuizWordingDialog(Quiz quiz);

        void enableBottomButton();

        void disableBottomButton();

        void displayNextQuestion();

        void hideNextButton();

        void hideBottomButton();

        void onQuestionQuizSoundButtonClicked();

        void setQuestionQuizSoundButtonVisible(boolean isVisible);

        void setQuestionQuizSoundButtonSelected(boolean isSelected);

        void getSelectedIndexes();

        /**
         * Unlike the host callback in QuestionFragmentActivity, this one also carries whether the
         * question is shown in exam mode.
         */
        void onQuestionAnswered(Question question, boolean isExam);


    }

    /**
     * Presenter side, extending the category presenter for this view; settings and identifiers
     * arrive through the setters, and user actions through the on methods.
     */
    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        public void setTrainingType(TrainingType trainingType);

        void setTotalNumberOfQuestion(int totalNumberOfQuestion);

        void setIsRandomQuizQuestion(boolean isRandomQuizQuestion);

        /**
         * onChoiceClicked reports one choice id together with its question position, while
         * onChoiceSelected receives the whole list of selected values at once.
         */
        void onChoiceClicked(int idChoice, int positionQuestion);

        void onChoiceSelected(List<Integer> selectedValues);

        void onNextButtonClicked();

        void refreshBottomButton();

        void onValidateButtonClicked();

        void onShowQuizWordingButtonClicked();

        void onQuestionQuizSoundButtonClicked();

        /**
         * Loading and the page appearing or disappearing are separate calls, so each one reaches
         * the presenter on its own.
         */
        void loadQuestion();

        void questionAppeared();

        void questionDisappeared();

        /**
         * The quiz is identified by a string id, and the question by both an int index and a
         * string id.
         */
        void setQuizId(String quizId);

        void setQuestionIndex(int questionIndex);

        void setQuestionId(String questionId);

    }
}
