package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Content;

import java.util.List;

/**
 * CategoryChildrenCallback calls this only while the implementer is still reachable.
 */
public interface CategoryChildrenCallbackCaller {

    void onGetCategoryChildrenCompleted(List<Content> childrenList);
}
