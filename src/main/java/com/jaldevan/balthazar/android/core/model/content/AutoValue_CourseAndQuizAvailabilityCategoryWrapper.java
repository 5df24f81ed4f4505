/*
 * Pairs a Category with six flags as an immutable value. Three flags say whether courses, quizzes
 * and annals are available, and three give its podcast and favourite state. The constructor
 * requires a non-null category and stores the flags as given. No relation between the flags is
 * checked, so isPodcasted may be true while canBePodcasted is false. equals covers the category
 * and all six flags, so two wrappers around the same category that differ in one flag are unequal.
 */
package com.jaldevan.balthazar.android.core.model.content;

final class AutoValue_CourseAndQuizAvailabilityCategoryWrapper extends CourseAndQuizAvailabilityCategoryWrapper {

    private final Category category;
    private final boolean hasCourses;
    private final boolean hasQuizzes;
    private final boolean hasAnnals;
    private final boolean canBePodcasted;
    private final boolean isPodcasted;
    private final boolean isFavorite;

    AutoValue_CourseAndQuizAvailabilityCategoryWrapper(
            Category category,
            boolean hasCourses,
            boolean hasQuizzes,
            boolean hasAnnals,
            boolean canBePodcasted,
            boolean isPodcasted,
            boolean isFavorite) {
        // Only the category is checked, since the flags are primitives and cannot be null.
        if (category == null) {
            throw new NullPointerException("Null category");
        }
        this.category = category;
        this.hasCourses = hasCourses;
        this.hasQuizzes = hasQuizzes;
        this.hasAnnals = hasAnnals;
        this.canBePodcasted = canBePodcasted;
        this.isPodcasted = isPodcasted;
        this.isFavorite = isFavorite;
    }

    @Override
    public Category category() {
        return category;
    }

    @Override
    public boolean hasCourses() {
        return hasCourses;
    }

    @Override
    public boolean hasQuizzes() {
        return hasQuizzes;
    }

    @Override
    public boolean hasAnnals() {
        return hasAnnals;
    }

    @Override
    public boolean canBePodcasted() {
        return canBePodcasted;
    }

    @Override
    public boolean isPodcasted() {
        return isPodcasted;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public String toString() {
        return "CourseAndQuizAvailabilityCategoryWrapper{"
                + "category=" + category + ", "
                + "hasCourses=" + hasCourses + ", "
                + "hasQuizzes=" + hasQuizzes + ", "
                + "hasAnnals=" + hasAnnals + ", "
                + "canBePodcasted=" + canBePodcasted + ", "
                + "isPodcasted=" + isPodcasted + ", "
                + "isFavorite=" + isFavorite
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any CourseAndQuizAvailabilityCategoryWrapper implementation, reading its values
        // through accessors rather than fields.
        if (o instanceof CourseAndQuizAvailabilityCategoryWrapper) {
            CourseAndQuizAvailabilityCategoryWrapper that = (CourseAndQuizAvailabilityCategoryWrapper) o;
            return (this.category.equals(that.category()))
                 && (this.hasCourses == that.hasCourses())
                 && (this.hasQuizzes == that.hasQuizzes())
                 && (this.hasAnnals == that.hasAnnals())
                 && (this.canBePodcasted == that.canBePodcasted())
                 && (this.isPodcasted == that.isPodcasted())
                 && (this.isFavorite == that.isFavorite());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and xors in the next field. A flag contributes 1231 when
        // true and 1237 when false, the same values Boolean.hashCode gives. Wrapping on overflow
        // is normal int behaviour and keeps the result deterministic.
        int h = 1;
        h *= 1000003;
        h ^= this.category.hashCode();
        h *= 1000003;
        h ^= this.hasCourses ? 1231 : 1237;
        h *= 1000003;
        h ^= this.hasQuizzes ? 1231 : 1237;
        h *= 1000003;
        h ^= this.hasAnnals ? 1231 : 1237;
        h *= 1000003;
        h ^= this.canBePodcasted ? 1231 : 1237;
        h *= 1000003;
        h ^= this.isPodcasted ? 1231 : 1237;
        h *= 1000003;
        h ^= this.isFavorite ? 1231 : 1237;
        return h;
    }
}
