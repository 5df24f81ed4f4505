/*
 * Delivers a CategoryContentProgression to a ChapterQuizProgressionCallbackCaller together with
 * the Category passed at construction, so the caller gets both without tracking the category
 * itself. Only the caller is held weakly.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;

import java.lang.ref.WeakReference;

public class CategoryQuizProgressionCallback implements ContentCallback<CategoryContentProgression> {

    private final WeakReference<ChapterQuizProgressionCallbackCaller> callerWeak;
    /**
     * Held strongly, unlike the caller, so it is still available whenever the result arrives.
     */
    private final Category category;

    public CategoryQuizProgressionCallback(ChapterQuizProgressionCallbackCaller caller, Category category) {
        this.callerWeak = new WeakReference<>(caller);
        this.category = category;
    }

    @Override
    public void onContentRetrieved(CategoryContentProgression result) {
        ChapterQuizProgressionCallbackCaller caller = this.callerWeak.get();

        if(caller != null) {
            caller.onChapterQuizProgressionCompleted(category, result);
        }
    }
}
