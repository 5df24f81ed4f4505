/*
 * Passes an Integer count, together with the Category given to the constructor, to a
 * NumberOfQuestionsInCategoryCallbackCaller through onGetNumberOfQuestionsInCategoryCompleted. The
 * caller is kept only weakly reachable.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.lang.ref.WeakReference;

public class NumberOfQuestionsInCategoryCallback implements ContentCallback<Integer> {

    private final WeakReference<NumberOfQuestionsInCategoryCallbackCaller> callerWeak;
    private final Category category;

    public NumberOfQuestionsInCategoryCallback(NumberOfQuestionsInCategoryCallbackCaller caller,
                                               Category category) {
        this.callerWeak = new WeakReference<>(caller);
        this.category = category;
    }

    /**
     * Forwards the boxed Integer as it is; no unboxing happens here, so a null count cannot throw
     * in this method. Nothing is delivered once the caller has been collected.
     */
    @Override
    public void onContentRetrieved(Integer result) {
        NumberOfQuestionsInCategoryCallbackCaller caller = this.callerWeak.get();

        if (caller != null) {
            caller.onGetNumberOfQuestionsInCategoryCompleted(category, result);
        }
    }
}
