/*
 * Declares the chapter results of one discipline on the shared results contract. The presenter is
 * given the discipline, can reload and release its subscription, and the view shows a no-content
 * error or opens a quiz page, either for a category or for an annals quiz.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;

/**
 * Contract between the chapter results of one discipline and its presenter.
 */
interface DisciplineResultsDetailsMvp {

    /**
     * Rows are CategoryWithIconContentProgression, the same type item taps carry.
     */
    interface IView extends ContentResultsMvp.IView<CategoryWithIconContentProgression>, ISponsorFormRedirectView {

        void displayNoContentErrorView();

        void openQuizPage(Category category);

        /**
         * The annals case takes both the parent category and the quiz.
         */
        void openAnnalsQuizPage(Category parentCategory, Quiz quiz);
    }

    interface IPresenter extends ContentResultsMvp.IPresenter<IView>, IAdsListPresenter {

        /**
         * Takes the discipline whose chapters are listed.
         */
        void setDiscipline(CategoryWithIconContentProgression discipline);

        void reloadData();

        void releaseSubscription();
    }
}
