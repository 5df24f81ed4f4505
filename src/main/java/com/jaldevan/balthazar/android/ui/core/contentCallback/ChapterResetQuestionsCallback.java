/*
 * Generic relay that pairs a CategoryContentProgression result with an item of any type T,
 * captured at construction. It passes both to a ChapterResetQuestionsCallbackCaller of the same T,
 * reached through a weak reference.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;

import java.lang.ref.WeakReference;

public class ChapterResetQuestionsCallback<T> implements ContentCallback<CategoryContentProgression> {

    private final WeakReference<ChapterResetQuestionsCallbackCaller<T>> presenterWeak;
    /**
     * Echoed back unchanged to onResetQuestionsCompleted; this class never inspects it.
     */
    private final T item;

    public ChapterResetQuestionsCallback(ChapterResetQuestionsCallbackCaller<T> presenter, T item) {
        this.presenterWeak = new WeakReference<>(presenter);
        this.item = item;
    }

    @Override
    public void onContentRetrieved(CategoryContentProgression result) {
        ChapterResetQuestionsCallbackCaller<T> presenter = this.presenterWeak.get();

        if(presenter != null) {
            presenter.onResetQuestionsCompleted(item, result);
        }
    }
}
