/*
 * Relays a single Progression to a ProgressionForContentCallbackCaller through
 * onGetProgressionForContentCompleted, keeping the caller only weakly reachable.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

import java.lang.ref.WeakReference;

public class ProgressionForContentCallback implements ContentCallback<Progression> {

    private final WeakReference<ProgressionForContentCallbackCaller> callerWeak;

    public ProgressionForContentCallback(ProgressionForContentCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(Progression result) {
        // Read once into a local so the caller cannot be collected between the null check and the
        // call.
        ProgressionForContentCallbackCaller caller = this.callerWeak.get();

        if(caller != null) {
            caller.onGetProgressionForContentCompleted(result);
        }
    }
}
