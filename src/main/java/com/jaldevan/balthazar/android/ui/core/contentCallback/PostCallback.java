/*
 * Passes a single Post result to a PostCallbackCaller by calling its onGetCourseCompleted method,
 * holding the caller through a weak reference.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Post;

import java.lang.ref.WeakReference;

public class PostCallback implements ContentCallback<Post> {

    private final WeakReference<PostCallbackCaller> callerWeak;

    public PostCallback(PostCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(Post result) {
        PostCallbackCaller caller = this.callerWeak.get();

        // Delivery is skipped once the caller has been collected.
        if(caller != null) {
            caller.onGetCourseCompleted(result);
        }
    }
}
