package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;

import java.util.List;

/**
 * CategoryPostWithLogoCallback calls this only while the implementer is still reachable.
 */
public interface CategoryPostWithLogoCallbackCaller {

    void onGetCategoryPostWithLogoChildrenCompleted(List<PostWithLogo> postWithLogoList);
}
