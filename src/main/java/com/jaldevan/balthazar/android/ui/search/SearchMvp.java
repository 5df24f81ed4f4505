/*
 * Pairs the search view with a presenter that searches by a character sequence, handles course,
 * quiz, sponsor, event and category clicks, and can pause, resume and release its subscription.
 * The view switches between list, progress bar, error, empty and error result views, takes the
 * results and opens the clicked screen.
 */
package com.jaldevan.balthazar.android.ui.search;

import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract of the search screen.
 */
interface SearchMvp {

    interface IView extends Mvp.IView {
        void displayContentList();

        void hideContentList();

        void displayProgressBar();

        void displayErrorView();

        void displayEmptyResultView();

        void displayErrorResultView();

        /**
         * Results arrive as plain objects, so one list can mix row kinds.
         */
        void onSearchDataRetrieved(List<Object> items);

        void startCourseActivity(String courseId);

        void startQuizActivity(String quizId);

        void startSponsorActivity(String sponsorId);

        void startEventActivity(String eventId);

        void startCategoryActivity(ContentType contentType);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void search(CharSequence constrain);

        void onCourseCLicked(String id);

        void onQuizCLicked(String id);

        void onSponsorClicked(String id);

        void onEventClicked(String id);

        void onCategoryClicked(ContentType id);

        void releaseSubscription();

        void pause();

        void resume();
    }
}
