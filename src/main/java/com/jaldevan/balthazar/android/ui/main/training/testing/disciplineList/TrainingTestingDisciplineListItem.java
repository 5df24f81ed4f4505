/*
 * Holds one row of the discipline list. The category is fixed at creation, while the icon, content
 * progression and exam progression are filled in afterwards. A flag marks the share-card
 * placeholder. status chooses the progression to report and converts it through ProgressionUtils.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;
import com.jaldevan.balthazar.android.utils.ProgressionUtils;

class TrainingTestingDisciplineListItem {

    private final Category category;

    private Bitmap categoryIcon;
    private CategoryContentProgression progression;
    private ExamProgression examProgression;

    /**
     * False unless set; the fragment sets it on one placeholder created with a null category.
     */
    private boolean isSharingItem = false;

    private TrainingTestingDisciplineListItem(final Category category) {

        this.category = category;
    }

    /**
     * Accepts a null category, which the fragment uses for the share-card placeholder.
     */
    static TrainingTestingDisciplineListItem create(final Category category) {

        return new TrainingTestingDisciplineListItem(category);
    }

    Category category() {
        return category;
    }

    Bitmap categoryIcon() {
        return categoryIcon;
    }

    void setCategoryIcon(Bitmap categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    CategoryContentProgression progression() {
        return progression;
    }

    void setProgression(CategoryContentProgression progression) {
        this.progression = progression;
    }

    void setExamProgression(ExamProgression examProgression) {
        this.examProgression = examProgression;
    }

    /**
     * Exam progression wins whenever it is set. Example: an item holding both reports the exam
     * status, and one holding only content progression reports that.
     */
    @NonNull
    UiProgressionStatus status() {

        return examProgression != null ?
                ProgressionUtils.getUiProgressionStatus(examProgression) :
                ProgressionUtils.getUiProgressionStatus(progression);
    }

    public boolean isSharingItem() {
        return isSharingItem;
    }

    public void setSharingItem(boolean sharingItem) {
        isSharingItem = sharingItem;
    }
}
