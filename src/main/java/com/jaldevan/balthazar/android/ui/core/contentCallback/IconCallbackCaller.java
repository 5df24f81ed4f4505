package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.io.File;

/**
 * IconCallback calls this only while the implementer is still reachable.
 */
public interface IconCallbackCaller {

    void onGetCategoryIconCompleted(Category category, File iconFile);
}
