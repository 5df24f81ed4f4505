/*
 * Immutable value tying a discipline with its icon to a Category and a Progression. All three are
 * required, and the constructor throws NullPointerException naming the null argument. Because of
 * that, equals, hashCode and toString use the fields without null checks.
 */
package com.jaldevan.balthazar.android.core.model.content;

import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

final class AutoValue_StudyContentInProgress extends StudyContentInProgress {

    private final CategoryWithIcon discipline;
    private final Category progressionContextCategory;
    private final Progression progression;

    AutoValue_StudyContentInProgress(
            CategoryWithIcon discipline,
            Category progressionContextCategory,
            Progression progression) {
        // Checks run in argument order, so when several arguments are null the message names the
        // first, with discipline ahead of the others.
        if (discipline == null) {
            throw new NullPointerException("Null discipline");
        }
        this.discipline = discipline;
        if (progressionContextCategory == null) {
            throw new NullPointerException("Null progressionContextCategory");
        }
        this.progressionContextCategory = progressionContextCategory;
        if (progression == null) {
            throw new NullPointerException("Null progression");
        }
        this.progression = progression;
    }

    @Override
    public CategoryWithIcon discipline() {
        return discipline;
    }

    @Override
    public Category progressionContextCategory() {
        return progressionContextCategory;
    }

    @Override
    public Progression progression() {
        return progression;
    }

    /**
     * Builds the text from each field's own toString.
     */
    @Override
    public String toString() {
        return "StudyContentInProgress{"
                + "discipline=" + discipline
                + ", " + "progressionContextCategory=" + progressionContextCategory
                + ", " + "progression=" + progression
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any StudyContentInProgress implementation, comparing each field through the
        // other object's accessors.
        if (o instanceof StudyContentInProgress) {
            StudyContentInProgress that = (StudyContentInProgress) o;
            return (this.discipline.equals(that.discipline()))
                    && (this.progressionContextCategory.equals(that.progressionContextCategory()))
                    && (this.progression.equals(that.progression()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This uses the same multiply-by-1000003-then-XOR step per field, so field order matters.
        // Swapping the discipline and category hashes usually gives a different result.
        int h = 1;
        h *= 1000003;
        h ^= this.discipline.hashCode();
        h *= 1000003;
        h ^= this.progressionContextCategory.hashCode();
        h *= 1000003;
        h ^= this.progression.hashCode();
        return h;
    }

}
