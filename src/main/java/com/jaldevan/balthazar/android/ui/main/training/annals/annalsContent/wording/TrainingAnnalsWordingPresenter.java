/*
 * Turns a category loaded through `GetCategoryPresenter` into view calls. The wording is shown
 * only when it is not empty. Duration and coefficient come from `annalsInfo`, and each is hidden
 * when absent. `setIsExam` switches the exam controls independently of the category.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.wording;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

class TrainingAnnalsWordingPresenter extends GetCategoryPresenter<TrainingAnnalsWordingMvp.IView> implements TrainingAnnalsWordingMvp.IPresenter {

    private boolean isExam;

    public TrainingAnnalsWordingPresenter(IContentDatasource contentDatasource) {
        super(contentDatasource);
    }

    @Override
    public void setIsExam(boolean isExam) {
        // The flag is stored and the view is updated immediately, so the view must already be
        // attached when this is called.
        this.isExam = isExam;
        if (this.isExam) {
            view.displayExamContent();
        } else {
            view.hideExamContent();
        }
    }

    @Override
    protected void onCategoryLoaded(Category category) {

        /* Affiche l'énoncé, sauf s'il est vide, auquel cas on n'affiche rien. */
        String wording = category.content();
        // An empty wording hides the web view instead of loading a blank page.
        if (TextUtils.isEmpty(wording)) {
            this.view.hideWording();
        } else {
            this.view.displayWording(wording);
        }

        /* Durée et coefficient issus de `annalsInfo` ; chaque valeur absente masque sa vue. */

        AnnalsInfo annalsInfo = category.annalsInfo();
        // With no annals info at all, the whole info block is hidden rather than each row one by
        // one.
        if (annalsInfo == null) {
            view.hideAnnalsInfoViews();
        } else {
            // The values are boxed Integers, where null means absent. Non-null values are unboxed
            // when passed to the int display methods.
            Integer coefficient = annalsInfo.coefficient();
            Integer duration = annalsInfo.duration();

            if (coefficient == null) {
                view.hideCoefficientView();
            } else {
                view.displayCoefficient(coefficient);
            }

            if (duration == null) {
                view.hideDurationView();
            } else {
                view.displayDuration(duration);
            }
        }
    }
}
