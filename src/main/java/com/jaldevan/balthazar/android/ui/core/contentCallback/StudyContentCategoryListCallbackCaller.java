package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.util.List;

/**
 * StudyContentCategoryListCallback calls this only while the implementer is still reachable.
 */
public interface StudyContentCategoryListCallbackCaller {

    void onGetStudyContentCategoryListCompleted(List<Category> resultCategoryList);
}
