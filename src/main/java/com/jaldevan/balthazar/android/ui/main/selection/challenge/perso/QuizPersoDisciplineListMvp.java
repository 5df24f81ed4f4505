/*
 * Declares the custom quiz discipline picker: the presenter loads disciplines and handles a tap,
 * while the view lists them and opens the quiz screen for the chosen one.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.perso;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the custom quiz discipline picker and its presenter.
 */
interface QuizPersoDisciplineListMvp {

    interface IView extends Mvp.IView {

        /**
         * Rows carry icons, but taps and launches use the plain Category.
         */
        void setDisciplineList(List<CategoryWithIcon> disciplineList);

        void launchQuizPersoScreenForDiscipline(Category disciplineCategory);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();

        void onClickItem(Category disciplineCategory);

        /**
         * Releases the presenter's subscription.
         */
        void releaseSubscription();
    }
}
