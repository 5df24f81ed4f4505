package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;

/**
 * ChapterResetQuestionsCallback calls this only while the implementer is still reachable.
 */
public interface ChapterResetQuestionsCallbackCaller<T> {

    void onResetQuestionsCompleted(T item, CategoryContentProgression newProgression);
}
