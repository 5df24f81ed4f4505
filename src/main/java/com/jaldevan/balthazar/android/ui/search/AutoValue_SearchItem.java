/*
 * Immutable value for one search result: a content object that must not be null, and a parent
 * category that may be null. equals accepts any SearchItem with equal content and an equal
 * category, where two null categories count as equal. hashCode follows the same rule, so equal
 * items hash alike.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;

final class AutoValue_SearchItem extends SearchItem {

  private final Object content;

  private final CategoryWithIcon parentCategory;

  AutoValue_SearchItem(
      Object content,
      @Nullable CategoryWithIcon parentCategory) {
    // Content is checked once here, which lets equals and hashCode call its methods without a null
    // check.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    this.parentCategory = parentCategory;
  }

  @Override
  Object content() {
    return content;
  }

  @Nullable
  @Override
  CategoryWithIcon parentCategory() {
    return parentCategory;
  }

  @Override
  public String toString() {
    return "SearchItem{"
        + "content=" + content + ", "
        + "parentCategory=" + parentCategory
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchItem) {
      SearchItem that = (SearchItem) o;
      return (this.content.equals(that.content()))
           && ((this.parentCategory == null) ? (that.parentCategory() == null) : this.parentCategory.equals(that.parentCategory()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in that field's hash; a
    // null category adds 0.
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    h ^= (parentCategory == null) ? 0 : this.parentCategory.hashCode();
    return h;
  }

}
