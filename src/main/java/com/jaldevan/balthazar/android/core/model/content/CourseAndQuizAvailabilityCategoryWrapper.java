package com.jaldevan.balthazar.android.core.model.content;

import com.google.auto.value.AutoValue;

/**
 * A category annotated with flags describing what it offers and its podcast and favorite state.
 */
@AutoValue
abstract public class CourseAndQuizAvailabilityCategoryWrapper {

    abstract public Category category();

    abstract public boolean hasCourses();

    abstract public boolean hasQuizzes();

    abstract public boolean hasAnnals();

    /**
     * Determine whether this category can be podcasted
     * @return true if this category can be podcasted
     */
    abstract public boolean canBePodcasted();

    /**
     * Am i in podcast list ?
     * @return true if this category is in podcast list
     */
    abstract public boolean isPodcasted();

    /**
     * Determine if this category is part of user's favorites
     */
    abstract public boolean isFavorite();

    /**
     * All six flags are booleans passed by position, so swapping two of them still compiles but
     * silently changes their meaning.
     */
    public static CourseAndQuizAvailabilityCategoryWrapper create(Category category, boolean hasCourses, boolean hasQuizzes, boolean hasAnnals, boolean canBePodcasted, boolean isPodcasted, boolean isFavorite) {
        return new AutoValue_CourseAndQuizAvailabilityCategoryWrapper(category, hasCourses, hasQuizzes, hasAnnals, canBePodcasted, isPodcasted, isFavorite);
    }

}
