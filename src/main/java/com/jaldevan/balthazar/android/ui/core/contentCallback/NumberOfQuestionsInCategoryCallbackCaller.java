package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;

/**
 * NumberOfQuestionsInCategoryCallback calls this only while the implementer is still reachable.
 */
public interface NumberOfQuestionsInCategoryCallbackCaller {

    void onGetNumberOfQuestionsInCategoryCompleted(Category category, int numberOfQuestions);
}
