/*
 * Progression for an icon-bearing category: counts, optional child category progressions and an
 * optional parent, plus three mutable flags (a finished override, elapsed time and a lock) kept
 * outside the abstract properties. The four create overloads differ only in whether a parent
 * category and a secondary-content flag are supplied, defaulting to null and false. Completed
 * count, score, completion percentage and finished state are recomputed from the counts on each
 * call. Callers therefore fix the counts at creation and change only the mutable flags afterwards.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.utils.CalculationUtils;

import java.util.List;

@AutoValue
public abstract class CategoryWithIconContentProgression implements Parcelable {

    /**
     * These fields are not constructor arguments; they start at false, 0 and false and change only
     * through their setters.
     */
    private boolean isProgressionFinished = false;
    private int elapsedTime;
    private boolean isLocked;

    public static CategoryWithIconContentProgression create(CategoryWithIcon category, int numberOfContentCorrect,
                                                            int numberOfContentIncorrect, int numberOfContentTotal,
                                                            List<CategoryWithIconContentProgression> childrenCategoryProgressions) {
        // Defaults apply here: no parent category and not secondary content.
        return new AutoValue_CategoryWithIconContentProgression(category, numberOfContentCorrect,
                numberOfContentIncorrect, numberOfContentTotal, childrenCategoryProgressions, null, false);
    }

    public static CategoryWithIconContentProgression create(CategoryWithIcon category, int numberOfContentCorrect,
                                                            int numberOfContentIncorrect, int numberOfContentTotal,
                                                            List<CategoryWithIconContentProgression> childrenCategoryProgressions, boolean isSecondaryContent) {
        return new AutoValue_CategoryWithIconContentProgression(category, numberOfContentCorrect,
                numberOfContentIncorrect, numberOfContentTotal, childrenCategoryProgressions, null, isSecondaryContent);
    }

    public static CategoryWithIconContentProgression create(CategoryWithIcon category, int numberOfContentCorrect,
                                                            int numberOfContentIncorrect, int numberOfContentTotal,
                                                            List<CategoryWithIconContentProgression> childrenCategoryProgressions,
                                                            Category parentCategory) {
        return new AutoValue_CategoryWithIconContentProgression(category, numberOfContentCorrect,
                numberOfContentIncorrect, numberOfContentTotal, childrenCategoryProgressions, parentCategory, false);
    }

    public static CategoryWithIconContentProgression create(CategoryWithIcon category, int numberOfContentCorrect,
                                                            int numberOfContentIncorrect, int numberOfContentTotal,
                                                            List<CategoryWithIconContentProgression> childrenCategoryProgressions,
                                                            Category parentCategory, boolean isSecondaryContent) {
        return new AutoValue_CategoryWithIconContentProgression(category, numberOfContentCorrect,
                numberOfContentIncorrect, numberOfContentTotal, childrenCategoryProgressions, parentCategory, isSecondaryContent);
    }

    @Nullable
    public abstract CategoryWithIcon category();

    public abstract int numberOfContentCorrect();

    public abstract int numberOfContentIncorrect();

    public abstract int numberOfContentTotal();

    /**
     * Correct plus incorrect, for example 4 + 1 = 5.
     */
    public int numberOfContentCompleted() {
        return numberOfContentCorrect() + numberOfContentIncorrect();
    }

    @Nullable
    public abstract List<CategoryWithIconContentProgression> childrenCategoryProgressions();

    @Nullable
    public abstract Category parentCategory();

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getScore() {
        // Passes the correct and completed counts; how they combine into a score is decided by
        // CalculationUtils.getScore.
        return CalculationUtils.getScore(numberOfContentCorrect(), (numberOfContentCompleted()));
    }

    public int getCompletionProgression() {
        // The guard avoids dividing by zero, so a total of 0 yields 0.
        if (numberOfContentTotal() > 0) {
            // Float division followed by rounding gives a whole percentage: 2 completed of 3 is
            // 66.67, which rounds to 67. If completed exceeds total, the result goes above 100.
            return Math.round(numberOfContentCompleted() / (float) numberOfContentTotal() * 100);
        }
        return 0;
    }

    public void setProgressionFinished(boolean progressionFinished) {
        isProgressionFinished = progressionFinished;
    }

    public boolean isFinished() {
        // Finished when at least one item is done and completed equals total, or when the flag was
        // set. For example, 3 of 3 is finished, while 0 of 0 and 4 of 3 are not unless the flag is
        // set.
        return (numberOfContentCompleted() > 0 && numberOfContentCompleted()
                == numberOfContentTotal()) || isProgressionFinished;
    }

    public boolean isProgressionFinished() {
        return isProgressionFinished;
    }

    public abstract boolean isSecondaryContent();

    public ContentType getContentType() {
        // Returns null when either the category or its inner category is missing, and otherwise
        // the inner category's content type.
        return category() != null && category().category() != null ? category().category().contentType()
                : null;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Lock state does not depend on the counts; only this setter changes it.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
