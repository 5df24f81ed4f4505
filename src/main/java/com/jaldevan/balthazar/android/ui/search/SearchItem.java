/*
 * Value type for one search result; create builds the immutable implementation, and icon reads the
 * parent category's icon file.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;

import java.io.File;

abstract class SearchItem {

    static SearchItem create(Object content,  @Nullable CategoryWithIcon parentCategory) {
        return new AutoValue_SearchItem(content, parentCategory);
    }

    abstract Object content();

    @Nullable
    abstract CategoryWithIcon parentCategory();

    /**
     * Returns the parent category's icon file, or null when there is no category or the category
     * has no icon.
     */
    public File icon() {
        return parentCategory() != null
                && parentCategory().icon() != null
                ? parentCategory().icon().mediaFile()
                : null;
    }
    
}
