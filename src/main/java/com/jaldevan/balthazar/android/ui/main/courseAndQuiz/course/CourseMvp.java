/*
 * Sets the contract between the course screen and its presenter. IView lists what the presenter
 * can ask the screen to show, and IPresenter lists the user actions and state queries the screen
 * forwards, with category loading inherited from GetCategoryMvp.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog.IRatingView;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface CourseMvp {

    /**
     * Besides these methods, the view also serves sharing, rating-dialog and sponsor-redirect
     * requests through the inherited interfaces.
     */
    interface IView extends Mvp.IView, ISharingView, IRatingView, ISponsorFormRedirectView {
        void setToolbarTitle(String parentCategoryText);
        void fillViewPagerWithCourseList(Category parentCategory, List<Post> results);
        void hideContentView();
        void displayEmptyView();
        void hideEmptyView();
        void displayShareButton();
        void hideShareButton();
        void finishScreen();
        void refreshOptionMenu();
        void openEmailToReportContent(String discipleTitle, String categoryTitle, String courseTitle, String userInfos);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {
        void onShareButtonClicked();
        void onCloseToolbarButtonClicked();
        void onPodcastButtonClicked();
        /**
         * These flag queries are called each time the screen prepares its menu, and they return
         * the last stored state.
         */
        boolean canBePodcasted();
        boolean isPodcasted();
        void onFavoriteButtonClicked();
        boolean isFavorite();
        void onReportContentClicked();
        void setCurrentPostSelected(Post currentCourse);
    }
}
