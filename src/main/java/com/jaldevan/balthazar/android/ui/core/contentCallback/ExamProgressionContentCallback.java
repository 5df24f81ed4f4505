/*
 * Relays a Progression result to an ExamProgressionContentCallbackCaller via
 * onGetExamProgressionCompleted, along with the Category given at construction. Only the caller is
 * weakly referenced; the category is kept strongly for as long as this callback exists.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

import java.lang.ref.WeakReference;

public class ExamProgressionContentCallback implements ContentCallback<Progression> {

    private final WeakReference<ExamProgressionContentCallbackCaller> callerWeak;
    private final Category category;

    public ExamProgressionContentCallback(ExamProgressionContentCallbackCaller caller,
                                          Category category) {
        this.callerWeak = new WeakReference<>(caller);
        this.category = category;
    }

    @Override
    public void onContentRetrieved(Progression result) {
        ExamProgressionContentCallbackCaller caller = this.callerWeak.get();

        // When the caller has been garbage-collected, neither the category nor the progression is
        // delivered.
        if (caller != null) {
            caller.onGetExamProgressionCompleted(this.category, result);
        }
    }
}
