/*
 * Loads a quiz and its media from the content datasource, then drives the wording view and the
 * play and stop state of at most one audio clip. loadQuiz goes through QuizCallback to
 * onGetQuizCompleted, which requests the media and shows the wording. MediaCallback then delivers
 * the media to onGetMediaCompleted, which picks the first audio item. hasAudio and isPlayingAudio
 * hold the sound state. Every start and stop checks for audio and an attached view, so calls made
 * after detach, or when there is no audio, change nothing.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.media.MediaType;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.ui.core.contentCallback.QuizCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.QuizCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

class QuizWordingPresenter extends BasePresenter<QuizWordingMvp.IView> implements QuizWordingMvp.IPresenter, QuizCallbackCaller {

    private final IContentDatasource contentDatasource;
    private MediaWithFile audioMedia;
    private boolean isPlayingAudio, hasAudio;

    public QuizWordingPresenter(IContentDatasource contentDatasource) {
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void loadQuiz(String quizId) {
        contentDatasource.getQuiz(quizId, new QuizCallback(this));
    }

    @Override
    public void onValidateButtonClicked() {
        // The audio is stopped first, so it does not keep playing after the next question replaces
        // this one.
        stopAudioMedia();
        view.displayNextQuestion();
    }

    @Override
    public void onCloseButtonClicked() {
        stopAudioMedia();
        view.dismissDialog();
    }

    @Override
    public void onGetQuizCompleted(Quiz quiz) {
        contentDatasource.getMedia(quiz, new MediaCallback(QuizWordingPresenter.this));
        view.displayQuizWording(quiz.content());
    }

    public void onGetMediaCompleted(List<MediaWithFile> mediaWithFiles) {
        // Starts from a no-audio state, which hides the button and deselects it, so a list with no
        // audio item leaves it hidden.
        audioMedia = null;
        refreshQuizAudio();
        view.setQuizSoundButtonVisible(false);
        int i = 0;
        // Only the first audio item counts; for [image, audioA, audioB] the break leaves audioA.
        for (int size = mediaWithFiles.size(); i < size; i++) {
            MediaWithFile mediaWithFile = mediaWithFiles.get(i);
            if (mediaWithFile.media().typeName() == MediaType.AUDIO) {
                audioMedia = mediaWithFile;
                refreshQuizAudio();
                break;
            }
        }
    }

    @Override
    public void questionAppeared() {
        startAudioMedia();
    }

    @Override
    public void questionDisappeared() {
        stopAudioMedia();
    }

    private void refreshQuizAudio() {
        if(audioMedia == null){
            hasAudio = false;
        } else {
            hasAudio = true;
            // Passing the media to the view makes the fragment build a new player, replacing the
            // previous one.
            view.setAudioMedia(audioMedia);
        }
        // Every refresh resets the button to not playing, even when the clip is the same one.
        isPlayingAudio = false;
        view.setQuizSoundButtonSelected(isPlayingAudio);
        view.setQuizSoundButtonVisible(hasAudio);
    }

    @Override
    public void onQuizSoundButtonClicked() {
        // The flag is toggled first; the start or stop that follows sets it again, to the same
        // value, when audio exists and a view is attached.
        isPlayingAudio = !isPlayingAudio;
        if (isPlayingAudio) {
            startAudioMedia();
        } else {
            stopAudioMedia();
        }
    }

    private void startAudioMedia() {
        if (hasAudio && view != null) {
            isPlayingAudio = true;
            view.setQuizSoundButtonSelected(true);
            view.startAudioMedia();
        }
    }

    private void stopAudioMedia() {
        if (hasAudio && view != null) {
            isPlayingAudio = false;
            view.setQuizSoundButtonSelected(false);
            view.stopAudioMedia();
        }
    }

    private static class MediaCallback implements ContentCallback<List<MediaWithFile>> {

        /**
         * A weak reference means a pending media request does not keep the presenter alive; if the
         * presenter has been collected, the result is dropped.
         */
        private final WeakReference<QuizWordingPresenter> callerWeak;

        public MediaCallback(QuizWordingPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<MediaWithFile> content) {
            QuizWordingPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetMediaCompleted(content);
            }
        }
    }
}
