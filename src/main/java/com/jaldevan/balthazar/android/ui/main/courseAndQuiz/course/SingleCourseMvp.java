/*
 * Contract between the single-course screen and its presenter. The presenter loads the post and
 * category and drives speech. It reports back through IView calls that display content, show or
 * hide the speech button, switch its play/stop mode and enable the quiz button.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface SingleCourseMvp {

    interface IView extends Mvp.IView {

        void displayCourseContent(String title, String content);

        void displayTextToSpeechButton();

        void hideTextToSpeechButton();

        void setStopButtonMode();

        void setPlayButtonMode();

        void setHasFloatingButton();

        void setQuizButtonAvailable(Category parentCategory);

        void openQuiz();

        void textToSpeechStarted();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadCourse(String postId);

        void startTextToSpeech();

        void stopTextToSpeech();

        void registerEvents();

        void unregisterEvents();

        void setParentCategory(String categoryId);

        void onQuizButtonClicked();
    }
}
