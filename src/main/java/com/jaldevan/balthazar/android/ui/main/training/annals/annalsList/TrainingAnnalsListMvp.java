/*
 * Pairs the annals list view, which sets a toolbar, shows annals rows, can show locked content and
 * opens an annals screen in revision or exam mode, with a presenter that loads a category and
 * handles revision, exam and locked category clicks.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ILockedContentView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the annals list of a discipline and its presenter.
 */
interface TrainingAnnalsListMvp {

    interface IView extends Mvp.IView, ILockedContentView {

        void setupToolbar(String title, boolean displayUpArrow);

        void setAnnalsList(List<TrainingAnnalsListItem> annalsItemList);

        void launchAnnalsScreen(Category category, boolean isExamMode);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onRevisionButtonClicked(Category category);

        void onExamButtonClicked(Category category);

        void onCategoryLockedClicked();
    }
}
