/*
 * Shows one correction of an annal and lets the user record a grade for it. The caller sets the
 * annal id first. `loadPost` then looks up the annal's category and its parent discipline and
 * requests the post through a callback. When the post arrives it is stored and shown, and its
 * progression is requested. The progression callback fills in the grade fields and picks which
 * grade button to show. The grade dialog, the grade save and the content report all read this
 * stored state.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.model.content.AnnalsCorrectionInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsCorrectionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.UserProfileUtils;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

class TrainingAnnalsCorrectionDetailsPresenter extends BasePresenter<TrainingAnnalsCorrectionDetailsMvp.IView>
        implements TrainingAnnalsCorrectionDetailsMvp.IPresenter, PostCallbackCaller, ProgressionForContentCallbackCaller {

    private final IContentDatasource contentDatasource;
    private final ILoginDatasource loginDatasource;

    /**
     * Must be set before `loadPost`, because `loadPost`, the progression request and the grade
     * save all read it.
     */
    private String annalsId;
    private boolean isExam;
    private Post correction;
    private Category annalCategory;
    private Category disciplineCategory;
    private String parentCategoryTitle;

    /**
     * Null means no grade has been recorded yet. `maxgrade` stays 0 until an
     * `AnnalsCorrectionProgression` with correction info arrives.
     */
    private Float grade;
    private int maxgrade;

    TrainingAnnalsCorrectionDetailsPresenter(final IContentDatasource contentDatasource,
                                             final ILoginDatasource loginDatasource) {
        this.contentDatasource = contentDatasource;
        this.loginDatasource = loginDatasource;
    }

    /*
        IPresenter methods
    */

    @Override
    public void setAnnalsId(@NonNull final String annalsId) {
        this.annalsId = annalsId;
    }

    @Override
    public void setIsExam(final boolean isExam) {
        this.isExam = isExam;
    }

    @Override
    public void loadPost(@NonNull final String correctionId, @Nullable final String correctionCategoryTitle) {
        // The annal category must be fetched first, because it is the input for finding the parent
        // discipline two lines below.
        annalCategory = contentDatasource.getCategory(annalsId);
        parentCategoryTitle = correctionCategoryTitle;
        disciplineCategory = contentDatasource.getParentDiscipline(annalCategory);
        contentDatasource.getPost(correctionId, new PostCallback(this));
    }

    @Override
    public void onGradeButtonClicked() {
        // If pressed before the progression arrives, the dialog gets a null grade and a maximum of
        // 0.
        view.displayGradeDialog(grade, maxgrade);
    }

    @Override
    public void onGradeChosen(final float newGrade) {
        // The screen closes right after the save call, without waiting for any result.
        contentDatasource.setNewCorrectionGrade(correction, annalsId, newGrade);
        view.finishScreen();
    }

    @Override
    public void onReportContentClicked() {
        // The report needs the post and both categories to have loaded. `parentCategoryTitle` may
        // still be null, because it is passed on as given to `loadPost`.
        if (disciplineCategory != null && annalCategory != null && correction != null) {
            view.openEmailToReportContent(disciplineCategory.title(),
                    annalCategory.title(),
                    parentCategoryTitle,
                    correction.title(),
                    UserProfileUtils.extractUserInfoForReportingContent(loginDatasource));
        }
    }

    /*
        PostCallbackCaller methods
    */

    @Override
    public void onGetCourseCompleted(final Post post) {
        onCorrectionLoaded(post);
    }

    /**
     * The correction is stored before its progression is requested, because the progression
     * callback reads `correction.annalsCorrectionInfo()`.
     */
    private void onCorrectionLoaded(final Post correction) {
        this.correction = correction;
        view.setCorrectionDetails(correction.title(), correction.content());
        contentDatasource.getCorrectionProgression(correction, annalsId, new ProgressionForContentCallback(this));
    }

    /*
        ProgressionForContentCallbackCaller methods
    */

    @Override
    public void onGetProgressionForContentCompleted(final Progression progression) {
        // Other progression types, and a correction without correction info, leave both grade
        // buttons hidden. For example, a grade of 12.5 with a maximum of 20 shows the change
        // button with (12.5, 20), while a null grade shows the add button.
        if (progression instanceof AnnalsCorrectionProgression) {
            final AnnalsCorrectionInfo annalsCorrectionInfo = correction.annalsCorrectionInfo();
            if (annalsCorrectionInfo != null) {
                grade = ((AnnalsCorrectionProgression) progression).grade();
                maxgrade = annalsCorrectionInfo.maxGrade();
                if (grade == null) {
                    view.displayAddGradeButton();
                } else {
                    view.displayChangeGradeButton(grade, maxgrade);
                }
            }
        }
    }
}
