/*
 * Declares the results page shared by testing and exams on the base results contract. The
 * presenter loads results for a content type, exposes the loaded list and current type and handles
 * the error button, while the view shows per-type no-content errors, top and flop cards, the main
 * bottom tab and quiz pages.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;

import java.util.List;

/**
 * Contract between the testing and exam results page and its presenter.
 */
interface TestingResultsMvp {

    interface IView extends ContentResultsMvp.IView<CategoryWithIconContentProgression>, ISponsorFormRedirectView {

        /**
         * Separate error views for testing and exams, one per content type.
         */
        void displayTestingNoContentErrorView();

        void displayExamNoContentErrorView();

        void selectMainBottomTab(ContentType bottomTabContentType);

        /**
         * Top and flop cards need a non-null discipline; hideTopAndFlopCards covers the case with
         * none to show.
         */
        void displayCardTop(@NonNull CategoryWithIconContentProgression topDiscipline);

        void displayCardFlop(@NonNull CategoryWithIconContentProgression flopDiscipline);

        void hideTopAndFlopCards();

        void openQuizPage(Category quizChapterCategory);
    }

    interface IPresenter extends ContentResultsMvp.IPresenter<IView>, IAdsListPresenter {

        /**
         * The flag tells whether only one content type is present.
         */
        void loadData(ContentType contentType, boolean isOnlyOneContentType);

        /**
         * Reads back what the presenter holds, alongside getContentType.
         */
        List<CategoryWithIconContentProgression> getResults();

        ContentType getContentType();

        void onErrorButtonClicked();

        /**
         * Releases the presenter's subscription.
         */
        void releaseSubscription();
    }
}
