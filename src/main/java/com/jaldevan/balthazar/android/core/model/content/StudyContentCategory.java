/*
 * Declares the value pairing a category with an int chapter type and a secondary-content flag. The
 * two factories differ only in whether the flag is supplied or defaults to false.
 */
package com.jaldevan.balthazar.android.core.model.content;

abstract public class StudyContentCategory {

    @Deprecated
    public static final int CHAPTER_TYPE_UNKNOWN = 0;

    @Deprecated
    public static final int CHAPTER_TYPE_COURSE = 1;

    public static final int TYPE_CHAPTER_QUIZ = 2;

    public static final int TYPE_TESTING = 3;

    public static final int TYPE_EXAM = 4;

    public static final int TYPE_ANNALS = 5;

    abstract public Category category();

    /**
     * Not range-checked: any int is stored, though the class constants run from 0 to 5.
     */
    abstract public int chapterType();

    abstract public boolean isSecondaryContent();

    public static StudyContentCategory create(Category category, int chapterType) {
        return new AutoValue_StudyContentCategory(category, chapterType, false);
    }

    public static StudyContentCategory create(Category category, int chapterType, boolean forSecondaryContent) {
        return new AutoValue_StudyContentCategory(category, chapterType, forSecondaryContent);
    }
}
