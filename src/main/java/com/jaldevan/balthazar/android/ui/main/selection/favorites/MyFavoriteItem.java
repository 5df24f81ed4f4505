/*
 * Value type for one favorite row, grouping its category, the parent category whose icon is shown,
 * the favorite record and an optional progression. create throws on null for every field except
 * progression. MyFavoriteItemViewHolder displays the item and hands it back to the presenter when
 * the row or its remove button is tapped.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;

abstract class MyFavoriteItem {

    abstract Category category();

    abstract CategoryWithIcon parentCategory();

    abstract Favorite favorite();

    @Nullable
    abstract CategoryContentProgression progression();

    static MyFavoriteItem create(Category category, CategoryWithIcon parentCategory, Favorite favorite, @Nullable CategoryContentProgression progression) {
        return new AutoValue_MyFavoriteItem(category, parentCategory, favorite, progression);
    }
}
