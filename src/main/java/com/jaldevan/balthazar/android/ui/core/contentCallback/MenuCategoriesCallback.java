/*
 * Forwards a list of Category results to a MenuCategoriesCallbackCaller through
 * onGetCategoriesInMenuCompleted, holding that caller only through a weak reference.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Category;

import java.lang.ref.WeakReference;
import java.util.List;

public class MenuCategoriesCallback implements ContentCallback<List<Category>> {

    private final WeakReference<MenuCategoriesCallbackCaller> presenterWeak;

    public MenuCategoriesCallback(MenuCategoriesCallbackCaller presenter) {
        this.presenterWeak = new WeakReference<>(presenter);
    }

    @Override
    public void onContentRetrieved(List<Category> result) {
        MenuCategoriesCallbackCaller presenter = this.presenterWeak.get();

        // A null referent means the caller was collected; the list is then dropped rather than
        // delivered.
        if(presenter != null) {
            presenter.onGetCategoriesInMenuCompleted(result);
        }
    }
}
