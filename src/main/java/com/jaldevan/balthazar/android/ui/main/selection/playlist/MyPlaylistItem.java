/*
 * Value type for one playlist row: a podcast with its category and parent category. Instances come
 * from create, which rejects nulls through AutoValue_MyPlaylistItem's constructor.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;

abstract class MyPlaylistItem {

    static MyPlaylistItem create(Podcast podcast, Category category, CategoryWithIcon parentCategory) {
        return new AutoValue_MyPlaylistItem(podcast, category, parentCategory);
    }

    /**
     * Implemented by AutoValue_MyPlaylistItem; these never return null.
     */
    abstract Podcast podcast();
    abstract Category category();
    abstract CategoryWithIcon parentCategory();

}
