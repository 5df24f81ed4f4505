/*
 * A value type, built by AutoValue and Parcelable, holding one discipline row: its category,
 * whether it has quizzes, courses and annals, and an optional icon file. Two extra mutable markers
 * flag the fake first row that the fragment adds for missing content or for the sharing card.
 * Because these markers are plain fields rather than AutoValue properties, they are not part of
 * equals, hashCode or the parcelled data.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.io.File;

@AutoValue
public abstract class CourseDisciplineListItem implements Parcelable {

    /**
     * This is null for the fake missing-content and sharing rows.
     */
    @Nullable
    public abstract Category category();

    public abstract boolean hasQuizzes();

    public abstract boolean hasCourses();

    public abstract boolean hasAnnals();

    @Nullable
    public abstract File categoryIcon();

    /**
     * Both markers start false and are changed only through their setters after create.
     */
    private boolean isMissingContent = false;
    private boolean isSharingCard = false;

    public static CourseDisciplineListItem create(Category category, boolean hasQuizzes, boolean hasCourses, boolean hasAnnals, File categoryIcon){
        return new AutoValue_CourseDisciplineListItem(category, hasQuizzes, hasCourses, hasAnnals, categoryIcon);
    }

    public boolean isMissingContent()
    {
        return this.isMissingContent;
    }

    public void setMissingContent(boolean missingContent)
    {
        this.isMissingContent = missingContent;
    }

    public boolean isSharingCard()
    {
        return isSharingCard;
    }

    public void setSharingCard(boolean share)
    {
        this.isSharingCard = share;
    }
}
