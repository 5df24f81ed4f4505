/*
 * Relays a list of Content from a ContentCallback to a CategoryChildrenCallbackCaller. The caller
 * is held only through a weak reference, so a pending load does not keep it reachable. The list is
 * passed on unchanged.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Content;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryChildrenCallback implements ContentCallback<List<Content>> {

    private final WeakReference<CategoryChildrenCallbackCaller> callerWeak;

    public CategoryChildrenCallback(CategoryChildrenCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(List<Content> result) {
        CategoryChildrenCallbackCaller caller = this.callerWeak.get();

        // If the caller has already been garbage-collected, the result is dropped silently.
        if(caller != null) {
            caller.onGetCategoryChildrenCompleted(result);
        }
    }
}
