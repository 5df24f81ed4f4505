/*
 * Value type for a search section header; create wraps a content type, which may be null.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.search.SearchManager;

abstract class SearchItemHeader {
    static SearchItemHeader create(@Nullable SearchManager.ALLOWED_CONTENT_TYPE type) {
        return new AutoValue_SearchItemHeader(type);
    }

    @Nullable
    abstract SearchManager.ALLOWED_CONTENT_TYPE type();
}
