/*
 * Sets the contract between the chapter-list screen and its presenter. The view shows chapter
 * items, a loading state and a header tutorial, and opens course, quiz, quiz-results or annal
 * screens. The presenter takes the list type and the user's taps.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ILockedContentView;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.main.IMainFragmentView;

import java.util.List;

interface CourseChapterListMvp {

    interface IView extends IMainFragmentView, ISharingView, ILockedContentView {
        void removeHeaderTutorial();

        /**
         * The presenter uses this form for quiz lists, annal lists and content-progression
         * updates.
         */
        void setChapterList(List<CourseChapterListItem> chapterList);
        /**
         * When withHeader is true, the header row is shown above the chapters; the presenter
         * passes true when no chapter check progression exists yet.
         */
        void setChapterList(List<CourseChapterListItem> chapterList, boolean withHeader);

        void setLoading(boolean loading);

        void launchCourseScreen(Category category);

        void launchQuizScreen(Category category);

        void launchQuizResultsScreen(Category category);

        void launchAnnalScreen(Category category);

    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {
        /**
         * Must be set before loading, because the type decides which children become items and
         * which screen a tap opens.
         */
        void setChapterListType(ChapterListType chapterListType);

        void onChapterClicked(CourseChapterListItem chapterListItem);

        void onFavoriteButtonClicked(CourseChapterListItem courseChapterListItem);

        void onStatusButtonClicked(CourseChapterListItem courseChapterListItem);

        /**
         * Cancels any quiz list still loading in the background.
         */
        void releaseSubscription();

        void refreshProgression();

    }

}
