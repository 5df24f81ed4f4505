package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Post;

/**
 * PostCallback calls this only while the implementer is still reachable.
 */
public interface PostCallbackCaller {

    void onGetCourseCompleted(Post post);
}
