/*
 * Passes an EventWithLogo result to an EventCallbackCaller, held through a weak reference so a
 * pending request does not keep the caller alive.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;

import java.lang.ref.WeakReference;

public class EventCallback implements ContentCallback<EventWithLogo> {

    private final WeakReference<EventCallbackCaller> callerWeak;

    public EventCallback(EventCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(EventWithLogo result) {
        EventCallbackCaller caller = this.callerWeak.get();

        // Skips delivery when the caller has been collected.
        if(caller != null) {
            caller.onGetEventCompleted(result);
        }
    }
}
