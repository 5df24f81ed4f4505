/*
 * Row model for the chapter list. It holds an immutable category with locked and podcast-capable
 * flags, set through create, plus mutable progress counts and favorite, podcast, checked and
 * primary-content state that start at zero or false and are set after creation. The adapter
 * toggles favorite directly from the favorite button, and only the three immutable values take
 * part in equality.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;

abstract class CourseChapterListItem {

    abstract Category category();

    abstract boolean isLocked();

    abstract boolean canBePodcasted();

    private int numberOfContentCompleted;
    private int numberOfContentTotal;
    private boolean isPodcasted;
    private boolean isFavorite;
    private boolean checked;
    private int numberOfContentCorrect;
    private boolean primaryContentFinished;

    public static CourseChapterListItem create(final Category category, boolean isLocked, boolean canBePodcasted) {
        return new AutoValue_CourseChapterListItem(category, isLocked, canBePodcasted);
    }

    /**
     * A completed count of zero gives NOT_STARTED even when the total is zero; a count equal to
     * the total gives FINISHED, as with 5 of 5; anything else gives IN_PROGRESS, as with 3 of 5 or
     * 6 of 5.
     */
    public UiProgressionStatus progressionStatus() {
        return numberOfContentCompleted == 0 ? UiProgressionStatus.NOT_STARTED : numberOfContentCompleted == numberOfContentTotal ? UiProgressionStatus.FINISHED : UiProgressionStatus.IN_PROGRESS;
    }

    public int numberOfContentCompleted() {
        return numberOfContentCompleted;
    }

    public int numberOfContentTotal() {
        return numberOfContentTotal;
    }

    public void setNumberOfContentCompleted(int numberOfCourseCompleted) {
        this.numberOfContentCompleted = numberOfCourseCompleted;
    }

    public void setNumberOfContentTotal(int numberOfCourseTotal) {
        this.numberOfContentTotal = numberOfCourseTotal;
    }

    public boolean isPodcasted() {
        return isPodcasted;
    }

    void setPodcasted(boolean podcasted) {
        isPodcasted = podcasted;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Package-private; the adapter flips it from the favorite button before telling the presenter.
     */
    void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNumberOfContentCorrect() {
        return numberOfContentCorrect;
    }

    public void setNumberOfContentCorrect(int numberOfContentCorrect) {
        this.numberOfContentCorrect = numberOfContentCorrect;
    }

    public boolean isOnlyPrimaryContentFinished() {
        return primaryContentFinished;
    }

    public void setOnlyPrimaryContentFinished(boolean primaryContentFinished) {
        this.primaryContentFinished = primaryContentFinished;
    }
}
