package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;

/**
 * CategoryQuizProgressionCallback calls this only while the implementer is still reachable.
 */
public interface ChapterQuizProgressionCallbackCaller {

    void onChapterQuizProgressionCompleted(Category category, CategoryContentProgression progression);
}
