/*
 * Immutable value for one row of the discipline list. It holds a category, three flags saying
 * whether quizzes, courses or annals exist, and an icon file. It exposes them through accessors
 * and defines toString, equals and hashCode over all five. The Parcelable subclass below builds on
 * this class, and the adapter reads its accessors to decide how a row looks and whether it can be
 * clicked.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.io.File;

abstract class $AutoValue_CourseDisciplineListItem extends CourseDisciplineListItem {

    private final Category category;
    private final boolean hasQuizzes;
    private final boolean hasCourses;
    private final boolean hasAnnals;
    private final File categoryIcon;

    $AutoValue_CourseDisciplineListItem(
            @Nullable Category category,
            boolean hasQuizzes,
            boolean hasCourses,
            boolean hasAnnals,
            @Nullable File categoryIcon) {
        this.category = category;
        this.hasQuizzes = hasQuizzes;
        this.hasCourses = hasCourses;
        this.hasAnnals = hasAnnals;
        this.categoryIcon = categoryIcon;
    }

    @Nullable
    @Override
    public Category category() {
        return category;
    }

    @Override
    public boolean hasQuizzes() {
        return hasQuizzes;
    }

    @Override
    public boolean hasCourses() {
        return hasCourses;
    }

    @Override
    public boolean hasAnnals() {
        return hasAnnals;
    }

    @Nullable
    @Override
    public File categoryIcon() {
        return categoryIcon;
    }

    @Override
    public String toString() {
        return "CourseDisciplineListItem{"
                + "category=" + category + ", "
                + "hasQuizzes=" + hasQuizzes + ", "
                + "hasCourses=" + hasCourses + ", "
                + "hasAnnals=" + hasAnnals + ", "
                + "categoryIcon=" + categoryIcon
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparing against the abstract type through its accessors lets any
        // CourseDisciplineListItem implementation match, not only this class.
        if (o instanceof CourseDisciplineListItem) {
            CourseDisciplineListItem that = (CourseDisciplineListItem) o;
            // Nullable category and icon are compared null-safely, so two nulls count as equal.
            // Every one of the five fields must match for the items to be equal.
            return ((this.category == null) ? (that.category() == null) : this.category.equals(that.category()))
                    && (this.hasQuizzes == that.hasQuizzes())
                    && (this.hasCourses == that.hasCourses())
                    && (this.hasAnnals == that.hasAnnals())
                    && ((this.categoryIcon == null) ? (that.categoryIcon() == null) : this.categoryIcon.equals(that.categoryIcon()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XORing in the field's hash,
        // in the same order as equals. Booleans map to 1231 or 1237, the same values as
        // Boolean.hashCode, and null fields add 0, so equal items always hash alike.
        int h = 1;
        h *= 1000003;
        h ^= (category == null) ? 0 : this.category.hashCode();
        h *= 1000003;
        h ^= hasQuizzes ? 1231 : 1237;
        h *= 1000003;
        h ^= hasCourses ? 1231 : 1237;
        h *= 1000003;
        h ^= hasAnnals ? 1231 : 1237;
        h *= 1000003;
        h ^= (categoryIcon == null) ? 0 : this.categoryIcon.hashCode();
        return h;
    }

}
