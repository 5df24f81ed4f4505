/*
 * Presents one quiz question. It loads the question from the content datasource, fetching its quiz
 * first when a quiz id is set, then loads the question's media and saved progression, and tells
 * the view what to show, highlight and which bottom button to offer. Datasource results come back
 * through weak-reference callbacks into onGetQuizCompleted, onGetQuestionCompleted,
 * onGetMediaCompleted and onGetProgressionForContentCompleted. Answers arrive through
 * onChoiceClicked for single-choice questions and onChoiceSelected for multichoice ones, and both
 * end in onQuestionAnswered, which marks the question answered and stores a correct or incorrect
 * status. Training type, index, total count and the random flag decide exam mode, the button
 * choice and whether answers are stored permanently or temporarily. Audio playback state lives in
 * hasAudio and isPlayingAudio and is mirrored onto the sound button.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.QuestionChoice;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.media.MediaType;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.QuizCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.QuizCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class QuestionPresenter extends GetCategoryPresenter<QuestionMvp.IView> implements QuestionMvp.IPresenter,
        QuizCallbackCaller, ProgressionForContentCallbackCaller {

    private String parentCategoryId;
    private TrainingType trainingType;
    /**
     * Starts from the stored progression when the question loads, and onQuestionAnswered switches
     * it to ANSWERED. It decides the bottom button and whether audio starts on its own.
     */
    private QuestionState questionState;
    private Quiz quiz;
    private Question question;
    private String quizId;
    private String questionId;
    /**
     * Compared with totalNumberOfQuestion - 1 to detect the last question, so indexes count from
     * 0.
     */
    private int indexQuestion;
    private int totalNumberOfQuestion;
    /**
     * True while a non-exam multichoice question has at least one node selected, so that a later
     * refresh keeps the validate button enabled.
     */
    private boolean multichoiceWithSelectedNodes;
    /**
     * When true, progression is read from and written to the datasource's temporary store instead
     * of the permanent one.
     */
    private boolean isRandomQuiz = false;
    private MediaWithFile audioMedia;
    /**
     * Mirrors whether audioMedia is set; start and stop do nothing while it is false.
     */
    private boolean hasAudio;
    private boolean isPlayingAudio;

    private final IAnalyticsManager analyticsManager;

    QuestionPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadCategory(String categoryId) {
        super.loadCategory(categoryId);
        this.parentCategoryId = categoryId;
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // Do nothing
    }

    @Override
    public void setQuizId(String quizId) {
        // Clearing the cached quiz keeps an old quiz out of the wording dialog until the new one
        // arrives.
        quiz = null;
        this.quizId = quizId;
    }

    @Override
    public void setQuestionId(String questionId) {
        question = null;
        this.questionId = questionId;
    }

    @Override
    public void setTrainingType(TrainingType trainingType) {
        this.trainingType = trainingType;
    }

    @Override
    public void loadQuestion() {
        // The sound button stays hidden until the media result shows whether this question has
        // audio.
        view.setQuestionQuizSoundButtonVisible(false);
        // With a quiz id, the quiz is fetched first and onGetQuizCompleted then requests the
        // question. Without one, the question is fetched directly by questionId.
        if (!TextUtils.isEmpty(quizId)) {
            contentDatasource.getQuiz(quizId, new QuizCallback(this));
        }
        else {
            contentDatasource.getQuestion(questionId, new QuestionCallback(this));
        }
    }

    @Override
    public void onChoiceClicked(int choiceClickedIndex, int nbSelectedNodes) {
        boolean isExam = isExam();
        if (question.isMultichoice()){
            if (!isExam) {
                if (nbSelectedNodes > 0) {
                    multichoiceWithSelectedNodes = true;
                    view.enableBottomButton();
                }else{
                    view.disableBottomButton();
                    multichoiceWithSelectedNodes = false;
                }
            }
        }
        else {
            List<QuestionChoice> choiceList = question.choiceList();
            int nbChoices = choiceList.size();
            if (choiceClickedIndex >= 0 && choiceClickedIndex < nbChoices) {
                QuestionChoice choice = choiceList.get(choiceClickedIndex);
                boolean rightAnswer = choice.isRight();

                // The clicked index always goes to the red list. If it is also right, the view
                // receives it in both lists.
                List<Integer> wrongAnswers = new ArrayList<>();
                wrongAnswers.add(choiceClickedIndex);

                List<Integer> rightAnswers = new ArrayList<>();
                for (int i = 0; i < nbChoices; i++) {
                    QuestionChoice currentChoice = choiceList.get(i);

                    // The break keeps only the first right choice, so for choices [wrong, right,
                    // right] rightAnswers is [1].
                    if (currentChoice.isRight()) {
                        rightAnswers.add(i);
                        break;
                    }
                }

                if (!isExam) {
                    view.highlightRightAnswer(rightAnswers, wrongAnswers);
                }

                List<Integer> questionAnsweredIndexes = new ArrayList<>(1);
                questionAnsweredIndexes.add(choiceClickedIndex);

                onQuestionAnswered(rightAnswer, questionAnsweredIndexes);
            }
        }
    }

    @Override
    public void onChoiceSelected(List<Integer> choiceSelectedIndexList) {

        List<Integer> rightChoicesList = getRightChoicesList(question);
        // Sorting happens in place on the caller's list, and that sorted list is then highlighted
        // and stored.
        Collections.sort(choiceSelectedIndexList);

        // List equality needs the same elements in the same order. Right choices [0,2] and a
        // selection [2,0] match after sorting, but a selection of [0] or [0,1,2] does not.
        boolean isRightAnswer = choiceSelectedIndexList.equals(rightChoicesList);

        if (!isExam()) {
            view.highlightRightAnswer(rightChoicesList, choiceSelectedIndexList);
        }

        onQuestionAnswered(isRightAnswer, choiceSelectedIndexList);
    }

    @Override
    public void onValidateButtonClicked() {
        if (isExam()) {
            view.validateExam();
        } else if (question.isMultichoice() && QuestionState.UNANSWERED.equals(questionState)) {
            view.getSelectedIndexes();
        } else {
            // Audio is stopped before leaving so playback does not continue under the next
            // question.
            stopAudioMedia();
            view.displayNextQuestion();
        }
    }

    @Override
    public void onNextButtonClicked() {
        stopAudioMedia();
        view.displayNextQuestion();
    }

    @Override
    public void setIsRandomQuizQuestion(boolean isRandom) {
        isRandomQuiz = isRandom;
    }

    @Override
    public void onShowQuizWordingButtonClicked() {
        stopAudioMedia();
        view.displayQuizWordingDialog(quiz);
    }

    @Override
    public void refreshBottomButton() {
        if (view != null) {
            if (isExam()) {
                if (indexQuestion < totalNumberOfQuestion - 1) {
                    view.displayNextButton();
                } else {
                    view.hideNextButton();
                }
                view.displayValidateExamButton();
            } else if (QuestionState.ANSWERED.equals(questionState)) {
                if (indexQuestion < totalNumberOfQuestion - 1) {
                    view.displayNextButton();
                } else {
                    view.displayEndQuizButton();
                }
                view.displayExplanationButton();
            } else if(question != null && question.isMultichoice()){
                view.displayValidateQuestionButton();
                if(!multichoiceWithSelectedNodes){
                    view.disableBottomButton();
                }
            } else {
                view.hideBottomButton();
            }
        }
    }

    @Override
    public void setQuestionIndex(int indexQuestion) {
        this.indexQuestion = indexQuestion;
    }

    @Override
    public void setTotalNumberOfQuestion(int totalNumberOfQuestion) {
        this.totalNumberOfQuestion = totalNumberOfQuestion;
    }

    @Override
    public void questionAppeared() {
        // Audio plays on its own only for questions not yet answered.
        if (questionState == QuestionState.UNANSWERED) {
            startAudioMedia();
        }
    }

    @Override
    public void questionDisappeared() {
        stopAudioMedia();
    }

    private List<Integer> getRightChoicesList(Question question) {
        List<Integer> rightChoicesList = new ArrayList<>();
        List<QuestionChoice> questionChoices = question.choiceList();

        int questionChoicesSize = questionChoices.size();

        for (int i = 0; i < questionChoicesSize; i++) {
            QuestionChoice questionChoice = questionChoices.get(i);

            if (questionChoice.isRight()) {
                rightChoicesList.add(i);
            }
        }
        return rightChoicesList;
    }

    @Override
    public void onGetQuizCompleted(Quiz quiz) {
        this.quiz = quiz;
        view.displayQuizWordingButton();
        contentDatasource.getQuestion(questionId, new QuestionCallback(this));
    }

    /**
     * Shared by the single-choice and multichoice paths. Outside exams the view reveals the result
     * and locks the question.
     */
    private void onQuestionAnswered(boolean rightAnswer, List<Integer> questionAnsweredIndexes) {

        if (!isExam()) {
            view.displayAnswer(rightAnswer);
            view.disableTouchOnQuestion();
        }

        // The state is set before refreshBottomButton so the refresh takes the answered branch.
        questionState = QuestionState.ANSWERED;
        refreshBottomButton();
        view.onQuestionAnswered(question, isExam());

        QuestionProgressionStatus newStatus;

        if (rightAnswer) {
            newStatus = QuestionProgressionStatus.CORRECT;
        } else {
            newStatus = QuestionProgressionStatus.INCORRECT;
        }

        if (!isRandomQuiz) {
            contentDatasource.setNewQuestionState(question, parentCategory, newStatus, questionAnsweredIndexes);
        } else {
            contentDatasource.setNewTemporaryQuestionState(question, parentCategory, newStatus, questionAnsweredIndexes);
        }
    }

    public void onGetQuestionCompleted(Question question) {
        // A null result is ignored, which leaves any previous question and view untouched.
        if (question != null) {
            this.question = question;
            contentDatasource.getMedia(question, new MediaCallback(this));
            if (!isRandomQuiz) {
                contentDatasource.getQuestionProgression(question, parentCategory, new ProgressionForContentCallback(this));
            } else {
                // For random quizzes the temporary progression is read synchronously and fed into
                // the same handler the asynchronous callback uses.
                QuestionProgression questionProgression = contentDatasource.getTemporaryQuestionProgression(question, parentCategory);
                onGetProgressionForContentCompleted(questionProgression);
            }
        }
    }

    @Override
    public void onGetProgressionForContentCompleted(Progression progression) {
        QuestionProgressionStatus progressionStatus = null;
        List<Integer> questionsAnsweredIndexes = null;

        if (progression instanceof QuestionProgression) {
            progressionStatus = ((QuestionProgression) progression).status();
            questionsAnsweredIndexes = ((QuestionProgression) progression).questionsAnsweredIndexes();
        }

        if (progressionStatus == null) {
            progressionStatus = QuestionProgressionStatus.UNANSWERED;
        }

        if (QuestionProgressionStatus.UNANSWERED.equals(progressionStatus)) {
            questionState = QuestionState.UNANSWERED;
        } else {
            questionState = QuestionState.ANSWERED;
        }

        boolean isExam = isExam();
        boolean displayAnswer = (!isExam);
        List<Integer> greenHighlightList;
        List<Integer> redHighlightList;

        // In an exam, the user's own picks are shown green and nothing red, so correctness is not
        // revealed. Otherwise, the right choices are green and the user's picks red.
        if (isExam) {
            greenHighlightList = questionsAnsweredIndexes;
            redHighlightList = new ArrayList<>();
        } else {
            greenHighlightList = getRightChoicesList(question);
            redHighlightList = questionsAnsweredIndexes;
        }

        view.displayQuestion(question, greenHighlightList, progressionStatus,
                redHighlightList, displayAnswer, isExam);

        if (isExam()) {
            view.displayExamMode();
        }
    }

    private boolean isExam() {
        return trainingType != null && TrainingType.EXAM.equals(trainingType);
    }

    private void refreshQuestionQuizAudio() {
        // Resets playback to stopped and shows the sound button only when an audio media is set.
        if (audioMedia == null) {
            hasAudio = false;
        } else {
            hasAudio = true;
            view.setAudioMedia(audioMedia);
        }
        isPlayingAudio = false;
        view.setQuestionQuizSoundButtonSelected(isPlayingAudio);
        view.setQuestionQuizSoundButtonVisible(hasAudio);
    }

    public void onGetMediaCompleted(List<MediaWithFile> mediaWithFiles) {
        // Resetting and hiding before the scan keeps the previous question's sound button from
        // showing on a question without audio.
        audioMedia = null;
        refreshQuestionQuizAudio();
        view.setQuestionQuizSoundButtonVisible(false);

        int questionChoicesSize = mediaWithFiles.size();
        // The first AUDIO media wins, and any later ones are ignored.
        for (int i = 0; i < questionChoicesSize; i++) {
            MediaWithFile media = mediaWithFiles.get(i);
            if (media.media().typeName() == MediaType.AUDIO) {
                audioMedia = media;
                refreshQuestionQuizAudio();
                break;
            }
        }
    }

    @Override
    public void onQuestionQuizSoundButtonClicked() {
        // Toggles playback. Without audio the flag still flips, but start and stop do nothing.
        isPlayingAudio = !isPlayingAudio;
        if (isPlayingAudio) {
            startAudioMedia();

        } else {
            stopAudioMedia();
        }
    }

    private void startAudioMedia() {
        if (hasAudio) {
            isPlayingAudio = true;
            view.setQuestionQuizSoundButtonSelected(true);
            view.startAudioMedia();
        }
    }

    private void stopAudioMedia() {

        if (hasAudio) {
            isPlayingAudio = false;
            view.setQuestionQuizSoundButtonSelected(false);
            view.stopAudioMedia();
        }
    }

    /**
     * Holds the presenter weakly so a pending media request does not keep a discarded presenter
     * alive. If it has been collected, the result is dropped.
     */
    private static class MediaCallback implements ContentCallback<List<MediaWithFile>> {
        private final WeakReference<QuestionPresenter> callerWeak;

        public MediaCallback(QuestionPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<MediaWithFile> content) {
            QuestionPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetMediaCompleted(content);
            }
        }
    }

    /**
     * Same weak-reference handling as MediaCallback, for question fetches.
     */
    private static class QuestionCallback implements ContentCallback<Question> {
        private final WeakReference<QuestionPresenter> callerWeak;

        public QuestionCallback(QuestionPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(Question content) {
            QuestionPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetQuestionCompleted(content);
            }
        }
    }
}
