/*
 * Forwards a CourseAndQuizAvailabilityCategoryWrapper result to a
 * CourseAndQuizAvailabilityCallbackCaller via onGetCourseAndQuizAvailabilityCompleted. The caller
 * is referenced weakly, so a load that finishes after the caller is gone has no effect.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;

import java.lang.ref.WeakReference;

public class CourseAndQuizAvailabilityCallback implements ContentCallback<CourseAndQuizAvailabilityCategoryWrapper> {

    private final WeakReference<CourseAndQuizAvailabilityCallbackCaller> callerWeak;

    public CourseAndQuizAvailabilityCallback(CourseAndQuizAvailabilityCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(CourseAndQuizAvailabilityCategoryWrapper result) {
        CourseAndQuizAvailabilityCallbackCaller caller = callerWeak.get();

        // Null only once the weakly held caller has been reclaimed; in that case the wrapper is
        // discarded.
        if(caller != null) {
            caller.onGetCourseAndQuizAvailabilityCompleted(result);
        }
    }
}
