/*
 * Relays a list of Category results to a StudyContentCategoryListCallbackCaller through
 * onGetStudyContentCategoryListCompleted. The caller is held through a weak reference, so it may
 * be reclaimed before the data arrives.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.lang.ref.WeakReference;
import java.util.List;

public class StudyContentCategoryListCallback implements ContentCallback<List<Category>> {

    private final WeakReference<StudyContentCategoryListCallbackCaller> callerWeak;

    public StudyContentCategoryListCallback(StudyContentCategoryListCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(List<Category> result) {
        StudyContentCategoryListCallbackCaller caller = this.callerWeak.get();

        // A reclaimed caller means the list is silently dropped.
        if(caller != null) {
            caller.onGetStudyContentCategoryListCompleted(result);
        }
    }
}
