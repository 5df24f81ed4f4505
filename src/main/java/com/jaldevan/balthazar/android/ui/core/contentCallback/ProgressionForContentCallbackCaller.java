package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

/**
 * ProgressionForContentCallback calls this only while the implementer is still reachable.
 */
public interface ProgressionForContentCallbackCaller {

    void onGetProgressionForContentCompleted(Progression progression);
}
