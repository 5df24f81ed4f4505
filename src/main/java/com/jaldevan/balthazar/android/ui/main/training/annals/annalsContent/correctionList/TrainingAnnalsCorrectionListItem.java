/*
 * Base for one correction row. The post comes from the subclass built by create, while progression
 * and grade are mutable fields that the presenter fills in later; both are null until then.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;

abstract class TrainingAnnalsCorrectionListItem implements ITrainingAnnalsCorrectionListItem {

    private UiProgressionStatus progression;
    private Float grade;

    /**
     * The only way to build an item; a null post throws a NullPointerException.
     */
    static TrainingAnnalsCorrectionListItem create(Post correction){
        return new AutoValue_TrainingAnnalsCorrectionListItem(correction);
    }

    abstract Post correction();

    UiProgressionStatus progression() {
        return progression;
    }

    Float grade() {
        return grade;
    }

    void setProgression(UiProgressionStatus progression) {
        this.progression = progression;
    }

    void setGrade(Float grade) {
        this.grade = grade;
    }

}
