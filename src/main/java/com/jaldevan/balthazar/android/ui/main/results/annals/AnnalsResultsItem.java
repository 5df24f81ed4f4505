/*
 * One mutable row per annals category: the category is fixed at creation, and the exam and grade
 * progressions are set later and read back through getters.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsGradeProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;

/**
 * Row model for one annals category. The exam and grade progressions stay null until the
 * presenter sets them.
 */
class AnnalsResultsItem {

    private final Category category;
    /**
     * Not final, so a row is updated in place rather than rebuilt.
     */
    private ExamProgression examProgression;
    private AnnalsGradeProgression gradeProgression;

    /**
     * The private constructor leaves this factory as the only way to build a row.
     */
    static AnnalsResultsItem create(Category category) {
        return new AnnalsResultsItem(category);
    }

    private AnnalsResultsItem(Category category) {
        this.category = category;
    }

    Category category() {
        return category;
    }

    ExamProgression examProgression() {
        return examProgression;
    }

    /**
     * Replaces any earlier value; null is accepted.
     */
    void setExamProgression(ExamProgression examProgression) {
        this.examProgression = examProgression;
    }

    AnnalsGradeProgression gradeProgression() {
        return gradeProgression;
    }

    void setGradeProgression(AnnalsGradeProgression gradeProgression) {
        this.gradeProgression = gradeProgression;
    }
}
