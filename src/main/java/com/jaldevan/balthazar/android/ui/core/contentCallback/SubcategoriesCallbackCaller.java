package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.util.List;

/**
 * SubcategoriesCallback calls this only while the implementer is still reachable.
 */
public interface SubcategoriesCallbackCaller {

    void onGetCategoryChildrenCompleted(List<Category> categoryList);
}
