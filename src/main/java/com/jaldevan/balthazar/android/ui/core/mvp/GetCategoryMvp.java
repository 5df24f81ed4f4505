package com.jaldevan.balthazar.android.ui.core.mvp;

import com.jaldevan.balthazar.android.core.model.content.ContentChildType;

/**
 * Contract of presenters that load a category, directly or as the parent of a content.
 */
public interface GetCategoryMvp {

    interface IPresenter<V extends Mvp.IView> extends Mvp.IPresenter<V> {

        void loadCategory(String categoryId);

        void loadParentCategory(String contentId, ContentChildType contentType);

        void loadParentCategory(String contentId, ContentChildType... contentTypeList);
    }
}
