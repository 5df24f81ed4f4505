/*
 * Contract between the in-progress screen and its presenter. The presenter loads content and
 * handles taps. It then drives the view: progress bar and list visibility, the item list, and
 * which course, quiz, training or annals screen to launch. The view side also takes sponsor
 * redirects, and the presenter side also handles ad events.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface InProgressMvp {

    interface IView extends Mvp.IView, ISponsorFormRedirectView {
        /**
         * The list mixes StudyContentCategory headers and InProgressItem rows, so it is typed as
         * Object.
         */
        void setItems(List<Object> items);

        void displayProgressBar();

        void hideProgressBar();

        void hideContentList();

        void displayContentList();

        void launchCourseScreen(Category category);

        void launchQuizScreen(Category category);

        void selectCourseaAndQuizContentBottomTab();

        void launchAnnalsQuizScreen(Category category, Quiz quiz);

        void launchTrainingTestingScreen(Category category);

        void launchTrainingExamScreen(Category category);

        void launchTrainingAnnalsScreen(Category category);

        void displayNoContentErrorView();
    }

    interface IPresenter extends Mvp.IPresenter<IView>, IAdsListPresenter {

        /**
         * Each call starts a fresh request; reloadData repeats it with the last content type.
         */
        void loadData(ContentType contentType);

        void reloadData();

        void onAnnalQuizButtonClicked(Category category, String quizId);

        /**
         * The row holder passes its category's isSecondaryContent() value as secondaryContent.
         */
        void onQuizButtonClicked(InProgressItem item, boolean secondaryContent);

        void onCourseButtonClicked(InProgressItem item);

        void onErrorButtonClicked();
    }
}
