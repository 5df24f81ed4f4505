/*
 * Holds a Category together with an optional list of nested CategoryWithSubcategories, forming a
 * tree of categories, with value semantics. The constructor rejects a null category but accepts a
 * null list. equals and toString treat a null list as distinct from an empty one.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_CategoryWithSubcategories extends CategoryWithSubcategories {

    private final Category category;
    private final List<CategoryWithSubcategories> subcategoriesList;

    AutoValue_CategoryWithSubcategories(
            Category category,
            @Nullable List<CategoryWithSubcategories> subcategoriesList) {
        if (category == null) {
            throw new NullPointerException("Null category");
        }
        this.category = category;
        this.subcategoriesList = subcategoriesList;
    }

    @Override
    public Category category() {
        return category;
    }

    @Override
    @Nullable
    public List<CategoryWithSubcategories> subcategoriesList() {
        return subcategoriesList;
    }

    @Override
    public String toString() {
        return "CategoryWithSubcategories{"
                + "category=" + category + ", "
                + "subcategoriesList=" + subcategoriesList
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the accessors of the abstract type, so any CategoryWithSubcategories
        // with an equal category and list matches. List equality calls equals on each nested node,
        // so the comparison recurses down the tree.
        if (o instanceof CategoryWithSubcategories) {
            CategoryWithSubcategories that = (CategoryWithSubcategories) o;
            return (this.category.equals(that.category()))
                 && (this.subcategoriesList == null ? that.subcategoriesList() == null : this.subcategoriesList.equals(that.subcategoriesList()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With a null list the last xor adds 0, so the result is (1000003 ^ category.hashCode()) *
        // 1000003 in wrapping int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= this.category.hashCode();
        h *= 1000003;
        h ^= (subcategoriesList == null) ? 0 : this.subcategoriesList.hashCode();
        return h;
    }
}
