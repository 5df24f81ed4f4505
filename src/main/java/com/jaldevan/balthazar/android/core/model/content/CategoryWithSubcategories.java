/*
 * Represents a category tree: each node holds a required Category and a list of child nodes of the
 * same type, and that list may be null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
abstract public class CategoryWithSubcategories {
    abstract public Category category();

    @Nullable
    abstract public List<CategoryWithSubcategories> subcategoriesList();

    public static CategoryWithSubcategories create(Category category, List<CategoryWithSubcategories> subcategoriesList) {
        return new AutoValue_CategoryWithSubcategories(category, subcategoriesList);
    }
}
