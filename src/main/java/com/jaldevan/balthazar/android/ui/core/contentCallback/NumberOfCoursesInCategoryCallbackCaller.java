package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;

/**
 * NumberOfCoursesInCategoryCallback calls this only while the implementer is still reachable.
 */
public interface NumberOfCoursesInCategoryCallbackCaller {

    void onGetNumberOfCoursesInCategoryCompleted(Category category, Integer numberOfCourses);
}
