/*
 * Declares the value combining a discipline with its icon, a Category and a Progression. create
 * forwards to a constructor that rejects null for any of the three.
 */
package com.jaldevan.balthazar.android.core.model.content;

import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

abstract public class StudyContentInProgress {

    abstract public CategoryWithIcon discipline();

    abstract public Category progressionContextCategory();

    abstract public Progression progression();

    public static StudyContentInProgress create(CategoryWithIcon discipline, Category progressionContextCategory, Progression progression) {
        return new AutoValue_StudyContentInProgress(discipline, progressionContextCategory, progression);
    }

}
