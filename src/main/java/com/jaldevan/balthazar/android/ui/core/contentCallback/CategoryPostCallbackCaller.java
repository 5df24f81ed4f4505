package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Post;

import java.util.List;

/**
 * CategoryPostCallback calls this only while the implementer is still reachable.
 */
public interface CategoryPostCallbackCaller {

    void onGetCategoryPostChildrenCompleted(List<Post> results);
}
