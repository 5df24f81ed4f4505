/*
 * Delivers an Integer count to a NumberOfCoursesInCategoryCallbackCaller together with the
 * Category supplied at construction, which ties the result to that category. The caller is weakly
 * held.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.lang.ref.WeakReference;

public class NumberOfCoursesInCategoryCallback implements ContentCallback<Integer> {

    private final WeakReference<NumberOfCoursesInCategoryCallbackCaller> callerWeak;
    private final Category category;

    public NumberOfCoursesInCategoryCallback(NumberOfCoursesInCategoryCallbackCaller caller,
                                             Category category) {
        this.callerWeak = new WeakReference<>(caller);
        this.category = category;
    }

    /**
     * The boxed Integer is passed on without unboxing, so a null result reaches the caller as null
     * rather than throwing here.
     */
    @Override
    public void onContentRetrieved(Integer result) {
        NumberOfCoursesInCategoryCallbackCaller caller = this.callerWeak.get();

        if (caller != null) {
            caller.onGetNumberOfCoursesInCategoryCompleted(category, result);
        }
    }
}
