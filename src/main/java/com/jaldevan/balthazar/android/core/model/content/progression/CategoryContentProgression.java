/*
 * Progression summary for a whole category: counts of correct, incorrect and total content, with
 * the category carried as the context child and no content or id map. The completed count is
 * derived as correct plus incorrect rather than stored.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@AutoValue
public abstract class CategoryContentProgression implements Progression {

    public static CategoryContentProgression create(Category contentCategory, int numberOfContentCorrect, int numberOfContentIncorrect, int numberOfContentTotal) {
        // Content and idsMap are null and contentType is fixed to UNKNOWN; the category becomes
        // the context through ContentChild.create.
        return new AutoValue_CategoryContentProgression(null, ContentType.UNKNOWN, ContentChild.create(contentCategory), null,
                numberOfContentCorrect, numberOfContentIncorrect, numberOfContentTotal);
    }

    public abstract int numberOfContentCorrect();

    public abstract int numberOfContentIncorrect();

    public abstract int numberOfContentTotal();

    /**
     * For example, 3 correct and 2 incorrect give 5 completed; the stored total is never checked
     * against this sum.
     */
    public int numberOfContentCompleted() {
        return numberOfContentCorrect() + numberOfContentIncorrect();
    }

    @NonNull
    @Override
    public abstract ContentType contentType();

    @Nullable
    @Override
    public abstract ContentChild content();

    @Nullable
    @Override
    public abstract ContentChild context();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();
}
