package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

/**
 * ExamProgressionContentCallback calls this only while the implementer is still reachable.
 */
public interface ExamProgressionContentCallbackCaller {

    void onGetExamProgressionCompleted(Category category, Progression examProgression);
}
