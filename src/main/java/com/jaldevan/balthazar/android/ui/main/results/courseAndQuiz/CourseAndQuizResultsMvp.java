/*
 * Defines the contract between the course-and-quiz results screen and its presenter. The view
 * extends the generic content results view for CategoryWithIconContentProgression items and the
 * sponsor-form redirect view. The presenter extends the content results presenter and the ads list
 * presenter.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;

import java.util.List;

interface CourseAndQuizResultsMvp {
    interface IView extends ContentResultsMvp.IView<CategoryWithIconContentProgression>, ISponsorFormRedirectView {

        void selectMainBottomTab(Category categoryToSelect);

        void openResultsForDisciplineDetailsScreen(CategoryWithIconContentProgression disciplineProgression);

        void setCourseAndQuizProgressList(List<CategoryWithIconContentProgression> values);

        /**
         * The top card gets two progressions: the top discipline and a chapter progression shown
         * with it.
         */
        void displayCardTop(@NonNull CategoryWithIconContentProgression topDiscipline,
                            @NonNull CategoryWithIconContentProgression flopChapterProgression);

        void displayCardFlop(@NonNull CategoryWithIconContentProgression topDiscipline,
                             @NonNull CategoryWithIconContentProgression flopChapterProgression);

        void openQuizPage(Category quizChapterCategory);

        void hideTopAndFlopCards();

        void openAnnalsQuizPage(Category parentCategory, Quiz quiz);

        void displayNoContentErrorView();
    }

    interface IPresenter extends ContentResultsMvp.IPresenter<IView>, IAdsListPresenter {
        /**
         * The fragment calls this on every onResume, and calls releaseSubscription from
         * onDestroyView.
         */
        void loadData();

        void releaseSubscription();

        /**
         * Called when the button on the no-results error view is pressed.
         */
        void onErrorButtonClicked();
    }
}
