/*
 * Section header value keyed by a content type string; create rejects a null type.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

abstract class MyFavoriteHeaderItem {

    public abstract String contentType();

    static MyFavoriteHeaderItem create(String contentType) {
        return new AutoValue_MyFavoriteHeaderItem(contentType);
    }
}
