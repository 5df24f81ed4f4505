/*
 * Forwards a list of Category results to a SubcategoriesCallbackCaller by invoking its
 * onGetCategoryChildrenCompleted method; the caller is held weakly.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.lang.ref.WeakReference;
import java.util.List;

public class SubcategoriesCallback implements ContentCallback<List<Category>> {

    private final WeakReference<SubcategoriesCallbackCaller> callerWeak;

    public SubcategoriesCallback(SubcategoriesCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(List<Category> result) {
        // Null once the caller has been collected, in which case nothing is forwarded; otherwise
        // the list goes through unchanged.
        SubcategoriesCallbackCaller caller = this.callerWeak.get();

        if(caller != null) {
            caller.onGetCategoryChildrenCompleted(result);
        }
    }
}
