/*
 * Receives a File from the data source and passes it to an IconCallbackCaller through
 * onGetCategoryIconCompleted, together with the Category given at construction.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.io.File;
import java.lang.ref.WeakReference;

public class IconCallback implements ContentCallback<File> {

    /**
     * Weak so this callback does not keep the caller reachable; delivery is skipped once the
     * caller is collected.
     */
    private final WeakReference<IconCallbackCaller> callerWeak;
    private final Category category;

    public IconCallback(IconCallbackCaller caller, Category category) {
        this.callerWeak = new WeakReference<>(caller);
        this.category = category;
    }

    @Override
    public void onContentRetrieved(File result) {
        IconCallbackCaller caller = this.callerWeak.get();

        if(caller != null) {
            caller.onGetCategoryIconCompleted(category, result);
        }
    }
}
