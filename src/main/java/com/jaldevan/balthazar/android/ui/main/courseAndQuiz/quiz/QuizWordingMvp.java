/*
 * Declares the two sides of the quiz wording page: the presenter takes a quiz id, button clicks
 * and question visibility events, and the view gets the wording text plus audio and sound-button
 * commands.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the quiz wording page and its presenter.
 */
interface QuizWordingMvp {

    interface IView extends Mvp.IView {

        void displayQuizWording(String quizWording);

        void displayNextQuestion();

        void dismissDialog();

        /**
         * The view declares its own onQuizSoundButtonClicked, alongside the presenter method of
         * the same name.
         */
        void onQuizSoundButtonClicked();

        void setQuizSoundButtonSelected(boolean selected);

        void setQuizSoundButtonVisible(boolean isVisible);

        void setAudioMedia(MediaWithFile media);

        void startAudioMedia();

        void stopAudioMedia();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadQuiz(String quizId);

        void onValidateButtonClicked();

        void onCloseButtonClicked();

        /**
         * questionAppeared and questionDisappeared form a pair of visibility callbacks.
         */
        void questionAppeared();

        void questionDisappeared();

        void onQuizSoundButtonClicked();
    }
}
