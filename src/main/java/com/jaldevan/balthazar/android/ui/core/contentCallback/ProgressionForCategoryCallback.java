/*
 * Relays a list of Progression results to a ProgressionForCategoryCallbackCaller through
 * onProgressionForCategoryCompleted. The caller is weakly referenced, so it can be reclaimed while
 * the request is pending.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProgressionForCategoryCallback implements ContentCallback<List<Progression>> {

    private final WeakReference<ProgressionForCategoryCallbackCaller> callerWeak;

    public ProgressionForCategoryCallback(ProgressionForCategoryCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(List<Progression> result) {
        ProgressionForCategoryCallbackCaller caller = this.callerWeak.get();

        // If the caller was reclaimed, the list is discarded without notice.
        if(caller != null) {
            caller.onProgressionForCategoryCompleted(result);
        }
    }
}
