/*
 * Hands a list of PostWithLogo items to a CategoryPostWithLogoCallbackCaller when the data source
 * finishes. The caller is held through a weak reference, so this callback does not extend its
 * lifetime.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryPostWithLogoCallback implements ContentCallback<List<PostWithLogo>> {

    private WeakReference<CategoryPostWithLogoCallbackCaller> callerWeak;

    public CategoryPostWithLogoCallback(CategoryPostWithLogoCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(List<PostWithLogo> result) {
        CategoryPostWithLogoCallbackCaller caller = this.callerWeak.get();

        // When the caller has been collected, nothing is delivered; otherwise the result is
        // forwarded as received, including a null or empty list.
        if(caller != null) {
            caller.onGetCategoryPostWithLogoChildrenCompleted(result);
        }
    }
}
