package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.util.List;

/**
 * MenuCategoriesCallback calls this only while the implementer is still reachable.
 */
public interface MenuCategoriesCallbackCaller {

    void onGetCategoriesInMenuCompleted(List<Category> menuCategoriesList);
}
