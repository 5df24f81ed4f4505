/*
 * Fetches the question list and the quiz list with two parallel requests and tracks them with a
 * countdown. Each successful reply stores its list, md5 and call type and marks that list changed.
 * A not-modified reply clears the list's flag. Both kinds of reply count down and report progress,
 * and the step completes when both have answered. An error from either request clears both flags
 * and fails the step at once. saveStep then writes each changed list and its cache marker. The two
 * callback classes reach the step through weak references.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.SynchronizationDataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class QuizSynchronizationStep extends BaseSynchronizationStep {

    private static final String LOG_TAG = QuizSynchronizationStep.class.getSimpleName();

    /**
     * One request for questions and one for quizzes; progress is reported as a share of this
     * total.
     */
    private static final int API_CALL_COUNT = 2;

    private final NetworkManager networkManager;
    private final IStaticContentManager storageManager;

    /**
     * Reset in startStep and decremented by each reply that is not an error; the step completes
     * when it reaches 0.
     */
    private int apiCallCount;
    private List<Quiz> quizList;
    private List<ApiQuestion> questionList;
    /**
     * These flags decide in saveStep which lists and cache markers are written; both are cleared
     * on any error.
     */
    private boolean hasQuizzesChanged;
    private boolean hasQuestionsChanged;
    /**
     * The md5 and call type of the last retrieved lists, passed to storeContentCache in saveStep;
     * they are null when the one-argument onSuccess was used.
     */
    private String quizListMd5;
    private String questionListMd5;
    private DataCallType quizListDataCallType;
    private DataCallType questionListDataCallType;

    public QuizSynchronizationStep(SynchronizationStepListener stepListener,
                                   NetworkManager networkManager, IStaticContentManager storageManager) {

        super(stepListener);
        this.networkManager = networkManager;
        this.storageManager = storageManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        // The counter must be reset before either request is issued, since each reply decrements
        // it.
        apiCallCount = API_CALL_COUNT;
        networkManager.getQuestionListSynchro(new QuestionListNetworkCallback(this));
        networkManager.getQuizList(new QuizListNetworkCallback(this));
    }

    @Override
    void dispatchStepCompleted() {
        log(LOG_TAG, "dispatchStepCompleted");
        super.dispatchStepCompleted();
    }

    @Override
    void dispatchStepFailed() {
        log(LOG_TAG, "dispatchStepFailed");
        super.dispatchStepFailed();
    }

    @Override
    public void saveStep() {
        log(LOG_TAG, "saveStep");
        // Questions are stored before quizzes, and each list's cache marker is written only after
        // that list has been stored.
        if (hasQuestionsChanged) {
            log(LOG_TAG, "storeQuestionList " + questionList.size());
            storageManager.storeApiQuestionList(questionList);

            log(LOG_TAG, "storeContentCache");
            networkManager.storeContentCache(questionListMd5, questionListDataCallType);
        }

        log(LOG_TAG, "hasQuizzesChanged");
        if (hasQuizzesChanged) {
            log(LOG_TAG, "storeQuizList " + quizList.size());
            storageManager.storeQuizList(quizList);
            log(LOG_TAG, "storeContentCache" + quizList.size());
            networkManager.storeContentCache(quizListMd5, quizListDataCallType);
        }

        log(LOG_TAG, "saveStep end");
    }

    private void onApiCallCompleted() {
        apiCallCount--;
        // Multiplying before dividing keeps integer precision: after the first reply apiCallCount
        // is 1, giving 100 * (2 - 1) / 2 = 50, and after the second it gives 100.
        dispatchProgressChanged(100 * (API_CALL_COUNT - apiCallCount) / API_CALL_COUNT);
        // Only the second reply completes the step; the first only reports 50% progress.
        if (apiCallCount == 0) {
            dispatchStepCompleted();
        }
    }

    /**
     * The counter is not decremented, so failure is reported at once without waiting for the other
     * request. Both flags are cleared, so saveStep writes nothing even if the other list has
     * already arrived.
     */
    private void onApiCallFailed() {
        hasQuizzesChanged = false;
        hasQuestionsChanged = false;
        dispatchStepFailed();
    }

    private void onQuestionListRetrieved(List<ApiQuestion> questionList, String md5, DataCallType dataCallType) {
        this.questionList = questionList;
        this.questionListMd5 = md5;
        this.questionListDataCallType = dataCallType;
        hasQuestionsChanged = true;
        onApiCallCompleted();
    }

    private void onGetQuestionListError(Error error) {
        onApiCallFailed();
    }

    /**
     * Counts toward completion like a successful reply, but leaves the stored questions and their
     * cache marker as they are.
     */
    private void onQuestionListNotModified() {
        hasQuestionsChanged = false;
        onApiCallCompleted();
    }

    private void onQuizListRetrieved(List<Quiz> quizList, String md5, DataCallType dataCallType) {
        this.quizList = quizList;
        this.quizListMd5 = md5;
        this.quizListDataCallType = dataCallType;
        hasQuizzesChanged = true;
        onApiCallCompleted();
    }

    private void onGetQuizListError(Error error) {
        onApiCallFailed();
    }

    private void onQuizListNotModified() {
        hasQuizzesChanged = false;
        onApiCallCompleted();
    }

    private static class QuizListNetworkCallback implements SynchronizationDataNetworkCallback<List<Quiz>> {

        private final WeakReference<QuizSynchronizationStep> callerWeak;

        private QuizListNetworkCallback(QuizSynchronizationStep caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(List<Quiz> response) {
            // Delegates to the three-argument form with a null md5 and call type, which then reach
            // storeContentCache in saveStep.
            onSuccess(response, null, null);
        }

        @Override
        public void onError(Error error) {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onGetQuizListError(error);
            }
        }

        @Override
        public void onContentNotModified() {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onQuizListNotModified();
            }
        }

        @Override
        public void onSuccess(List<Quiz> response, String responseMd5, DataCallType dataCallType) {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onQuizListRetrieved(response, responseMd5, dataCallType);
            }
        }
    }

    private static class QuestionListNetworkCallback implements SynchronizationDataNetworkCallback<List<ApiQuestion>> {

        private final WeakReference<QuizSynchronizationStep> callerWeak;

        private QuestionListNetworkCallback(QuizSynchronizationStep caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(List<ApiQuestion> response) {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                // Same effect as the quiz callback's one-argument onSuccess, but calls the step
                // directly instead of delegating.
                caller.onQuestionListRetrieved(response, null, null);
            }
        }

        @Override
        public void onContentNotModified() {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onQuestionListNotModified();
            }
        }

        @Override
        public void onSuccess(List<ApiQuestion> response, String responseMd5, DataCallType dataCallType) {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onQuestionListRetrieved(response, responseMd5, dataCallType);
            }
        }

        @Override
        public void onError(Error error) {
            QuizSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onGetQuestionListError(error);
            }
        }
    }
}
