/*
 * Immutable holder behind MyPlaylistItem for a podcast, its category and a parent category with
 * icon. All three are required. Equality, hash code and text form are built from these three
 * values, so separate instances built from equal parts compare equal and can be used as map keys.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;

/**
 * AutoValue implementation of {@link MyPlaylistItem}.
 *
 */
final class AutoValue_MyPlaylistItem extends MyPlaylistItem {

  private final Podcast podcast;

  private final Category category;

  private final CategoryWithIcon parentCategory;

  /**
   * Each argument is checked in parameter order, and a null one throws NullPointerException naming
   * that field. As a result the accessors never return null, and equals and hashCode can
   * dereference the fields without checks.
   */
  AutoValue_MyPlaylistItem(
      Podcast podcast,
      Category category,
      CategoryWithIcon parentCategory) {
    if (podcast == null) {
      throw new NullPointerException("Null podcast");
    }
    this.podcast = podcast;
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    if (parentCategory == null) {
      throw new NullPointerException("Null parentCategory");
    }
    this.parentCategory = parentCategory;
  }

  @Override
  Podcast podcast() {
    return podcast;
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
  public String toString() {
    return "MyPlaylistItem{"
         + "podcast=" + podcast + ", "
         + "category=" + category + ", "
         + "parentCategory=" + parentCategory
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MyPlaylistItem, not only this class, and compares through its accessors, so
    // another subclass holding equal parts also counts as equal.
    if (o instanceof MyPlaylistItem) {
      MyPlaylistItem that = (MyPlaylistItem) o;
      return (this.podcast.equals(that.podcast()))
           && (this.category.equals(that.category()))
           && (this.parentCategory.equals(that.parentCategory()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in that
    // field's hash. Int overflow simply wraps. Equal items give equal results because they have
    // equal fields.
    int h = 1;
    h *= 1000003;
    h ^= this.podcast.hashCode();
    h *= 1000003;
    h ^= this.category.hashCode();
    h *= 1000003;
    h ^= this.parentCategory.hashCode();
    return h;
  }

}
