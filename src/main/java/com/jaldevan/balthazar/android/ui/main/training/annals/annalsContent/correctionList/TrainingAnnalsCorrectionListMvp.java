/*
 * Pairs a view that shows a mixed list of correction rows and opens a correction's details with a
 * presenter that takes an annals category id and an exam flag, handles correction clicks and
 * refreshes progression. The details launch carries the category id, a category title, the
 * correction and the flag.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the annals corrections list and its presenter.
 */
interface TrainingAnnalsCorrectionListMvp {

    interface IView extends Mvp.IView {

        void setCorrectionItemList(List<ITrainingAnnalsCorrectionListItem> itemList);

        void launchCorrectionDetailsScreen(String annalsCategoryId, String correctionCategoryTitle, Post correction, boolean isExam);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void setAnnalsCategoryId(String annalsCategoryId);

        void setIsExam(boolean isExam);

        void onCorrectionItemClicked(Post correction);

        void refreshProgression();
    }
}
