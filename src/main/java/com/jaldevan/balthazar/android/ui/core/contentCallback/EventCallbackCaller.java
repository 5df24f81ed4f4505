package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;

/**
 * EventCallback calls this only while the implementer is still reachable.
 */
public interface EventCallbackCaller {

    void onGetEventCompleted(EventWithLogo event);
}
