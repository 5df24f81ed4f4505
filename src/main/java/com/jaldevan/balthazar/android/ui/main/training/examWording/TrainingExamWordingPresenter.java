/*
 * Decides what the exam wording screen shows and which screen its start button opens. When the
 * base class reports the loaded category, it sets the toolbar, header values and wording, then
 * asks the datasource for the category's quiz progression. For the EXAM training type that result
 * leads to a second request for exam progression. Each completed request updates the start button
 * label from the available progression, preferring exam progression, and onStartButtonClicked uses
 * the same status to choose between results and quiz.
 */
package com.jaldevan.balthazar.android.ui.main.training.examWording;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryQuizProgressionCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ChapterQuizProgressionCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.ProgressionUtils;

class TrainingExamWordingPresenter extends GetCategoryPresenter<TrainingExamWordingMvp.IView> implements TrainingExamWordingMvp.IPresenter, ChapterQuizProgressionCallbackCaller, ProgressionForContentCallbackCaller {

    private TrainingType trainingType;
    /**
     * Latest progressions from the datasource; once examProgression is set it takes priority in
     * getProgressionStatus.
     */
    private CategoryContentProgression chapterProgression;
    private ExamProgression examProgression;


    protected TrainingExamWordingPresenter(IContentDatasource contentDatasource) {
        super(contentDatasource);
    }


    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category leaves the view untouched and requests no progression.
        if (category != null) {
            view.setupToolbar(category.title(), true);
            fillCoefficientAndDuration(category);
            view.displayWording(category.content());
            // The callback carries both this presenter and the category, so
            // onChapterQuizProgressionCompleted receives the category back with its progression.
            contentDatasource.getCategoryQuizProgression(category, new CategoryQuizProgressionCallback(this, category));
        }
    }


    private void fillCoefficientAndDuration(Category category) {
        AnnalsInfo annalsInfo = category.annalsInfo();
        // Missing annals info hides the whole header; otherwise each value is shown or hidden on
        // its own, so a coefficient of 3 with no duration shows only the coefficient.
        if (annalsInfo == null) {
            view.hideAnnalsInfoViews();
        }
        else {
            Integer coefficient = annalsInfo.coefficient();
            Integer duration = annalsInfo.duration();

            if (coefficient == null) {
                view.hideCoefficientView();
            }
            else {
                view.displayCoefficient(coefficient);
            }
            if (duration == null) {
                view.hideDurationView();
            }
            else {
                view.displayDuration(duration);
            }
        }
    }


    @Override
    public void setTrainingType(TrainingType trainingType) {
        this.trainingType = trainingType;
    }


    @Override
    public void refreshProgression() {
        if (this.parentCategory != null) {
            // Reruns the same progression chain as the first load, so the start button label is
            // recomputed.
            contentDatasource.getCategoryQuizProgression(this.parentCategory, new CategoryQuizProgressionCallback(this, this.parentCategory));
        }
    }


    @Override
    public void onStartButtonClicked() {
        UiProgressionStatus status = getProgressionStatus();

        // Only a FINISHED status opens the results; any other status opens the quiz itself.
        if (UiProgressionStatus.FINISHED.equals(status)) {
            view.launchQuizResultsScreen(parentCategory, trainingType);
        } else {
            view.launchQuizScreen(parentCategory, trainingType);
        }
    }


    @Override
    public void onChapterQuizProgressionCompleted(Category category, CategoryContentProgression progression) {
        this.chapterProgression = progression;
        // For exams the button waits for the second lookup, so its label follows exam progression
        // rather than the chapter's.
        if (isExam()) {
            contentDatasource.getExamProgression(category, new ProgressionForContentCallback(this));
        }
        else {
            updateStartButton();
        }
    }


    @Override
    public void onGetProgressionForContentCompleted(Progression progression) {
        // A result of another Progression type is not stored, and the label then comes from
        // whatever exam progression was already stored, or else from chapter progression.
        if (progression instanceof ExamProgression) {
            this.examProgression = (ExamProgression) progression;
        }
        updateStartButton();
    }


    private void updateStartButton() {
        // Skips the update while no view is attached, since callbacks can complete at any time.
        if (view != null) {
            UiProgressionStatus status = getProgressionStatus();

            // Any status not listed leaves the current button label unchanged.
            switch (status) {
                case NOT_STARTED:
                    view.displayStartButton();
                    break;
                case IN_PROGRESS:
                    view.displayRestartButton();
                    break;
                case FINISHED:
                    view.displayResultsButton();
                    break;
                default:
                    break;
            }
        }
    }



    @NonNull
    private UiProgressionStatus getProgressionStatus() {
        UiProgressionStatus status;
        // Exam progression wins whenever one has been received; otherwise the status comes from
        // chapterProgression, which is set by the quiz progression callback.
        if (examProgression != null) {
            status = ProgressionUtils.getUiProgressionStatus(examProgression);
        }
        else {
            status = ProgressionUtils.getUiProgressionStatus(this.chapterProgression);
        }
        return status;
    }


    private boolean isExam() {
        return TrainingType.EXAM.equals(trainingType);
    }
}
