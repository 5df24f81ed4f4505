package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

import java.util.List;

/**
 * ProgressionForCategoryCallback calls this only while the implementer is still reachable.
 */
public interface ProgressionForCategoryCallbackCaller {

    void onProgressionForCategoryCompleted(List<Progression> progressionList);
}
