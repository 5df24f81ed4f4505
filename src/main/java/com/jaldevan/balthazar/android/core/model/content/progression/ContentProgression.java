/*
 * Progression summary for one content item within a category: counts of correct, incorrect and
 * total, with the content as the content child and the category as context. At creation,
 * contentType is fixed to UNKNOWN and idsMap is null. The completed count is derived as correct
 * plus incorrect.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

@AutoValue
public abstract class ContentProgression implements Progression {

    public static ContentProgression create(Content content, Category contextCategory, int numberOfContentCorrect, int numberOfContentIncorrect, int numberOfContentTotal) {
        // Both the content and the context category are wrapped as ContentChild, and no id map is
        // set.
        return new AutoValue_ContentProgression(ContentChild.create(content), ContentType.UNKNOWN, ContentChild.create(contextCategory), null,
                numberOfContentCorrect, numberOfContentIncorrect, numberOfContentTotal);
    }

    public abstract int numberOfContentCorrect();

    public abstract int numberOfContentIncorrect();

    public abstract int numberOfContentTotal();

    /**
     * For example, 7 correct and 3 incorrect give 10; nothing stops this from exceeding the total.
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
