/*
 * Immutable value for one favorite row: its category, the parent category with its icon, the
 * favorite record and an optional progression. The constructor rejects null for the first three
 * fields, so only progression can be absent. equals, hashCode and toString cover all four fields,
 * and two null progressions count as equal.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;

final class AutoValue_MyFavoriteItem extends MyFavoriteItem {

  private final Category category;
  private final CategoryWithIcon parentCategory;
  private final Favorite favorite;
  private final CategoryContentProgression progression;

  AutoValue_MyFavoriteItem(
      Category category,
      CategoryWithIcon parentCategory,
      Favorite favorite,
      @Nullable CategoryContentProgression progression) {
    // Checks run in field order, so when several arguments are null the exception names the first
    // one: category, then parentCategory, then favorite.
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    if (parentCategory == null) {
      throw new NullPointerException("Null parentCategory");
    }
    this.parentCategory = parentCategory;
    if (favorite == null) {
      throw new NullPointerException("Null favorite");
    }
    this.favorite = favorite;
    // Progression is stored as given. Null is allowed here and is handled by the null-aware
    // branches in equals and hashCode.
    this.progression = progression;
  }

  @Override
  Category category() {
    return category;
  }

  @Override
  CategoryWithIcon parentCategory() {
    return parentCategory;
  }

  @Override
  Favorite favorite() {
    return favorite;
  }

  @Nullable
  @Override
  CategoryContentProgression progression() {
    return progression;
  }

  @Override
  public String toString() {
    return "MyFavoriteItem{"
        + "category=" + category + ", "
        + "parentCategory=" + parentCategory + ", "
        + "favorite=" + favorite + ", "
        + "progression=" + progression
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MyFavoriteItem) {
      MyFavoriteItem that = (MyFavoriteItem) o;
      return (this.category.equals(that.category()))
           && (this.parentCategory.equals(that.parentCategory()))
           && (this.favorite.equals(that.favorite()))
           && (this.progression == null ? that.progression() == null : this.progression.equals(that.progression()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing in its hash. A null
    // progression adds 0, which matches equals treating two null progressions as equal.
    int h = 1;
    h *= 1000003;
    h ^= category.hashCode();
    h *= 1000003;
    h ^= parentCategory.hashCode();
    h *= 1000003;
    h ^= favorite.hashCode();
    h *= 1000003;
    h ^= (progression == null) ? 0 : progression.hashCode();
    return h;
  }

}
