/*
 * Declares the annals quiz list contract. The presenter receives a parent category and its quizzes
 * through loadData. The view shows progress, displays the resulting rows and opens a quiz screen
 * when a row is clicked. releaseSubscription is the view's way to release the presenter's
 * subscription.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the annals quiz list and its presenter.
 */
interface AnnalsQuizListMvp {

    interface IView extends Mvp.IView {

        void showProgress();

        void hideProgress();

        void displayQuizList(List<AnnalsQuizListItem> quizList);

        void launchQuizScreen(Quiz quiz);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData(Category parentCategory, List<Quiz> quizList);

        void onQuizClicked(Quiz quiz);

        void releaseSubscription();
    }
}
