package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;

/**
 * CourseAndQuizAvailabilityCallback calls this only while the implementer is still reachable.
 */
public interface CourseAndQuizAvailabilityCallbackCaller {

    void onGetCourseAndQuizAvailabilityCompleted(CourseAndQuizAvailabilityCategoryWrapper content);
}
