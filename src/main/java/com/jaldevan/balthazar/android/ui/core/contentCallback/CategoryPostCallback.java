/*
 * Relays a list of Post results to a CategoryPostCallbackCaller through
 * onGetCategoryPostChildrenCompleted, keeping only a weak reference to the caller.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Post;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryPostCallback implements ContentCallback<List<Post>> {

    private final WeakReference<CategoryPostCallbackCaller> callerWeak;

    public CategoryPostCallback(CategoryPostCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(List<Post> result) {
        // get() is read once into a local so the null check and the call see the same object; it
        // returns null once the caller has been collected.
        CategoryPostCallbackCaller caller = this.callerWeak.get();

        if(caller != null) {
            caller.onGetCategoryPostChildrenCompleted(result);
        }
    }
}
