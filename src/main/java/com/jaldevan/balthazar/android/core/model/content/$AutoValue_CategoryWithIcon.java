/*
 * Immutable pair of a required Category and an optional MediaWithFile icon. Two instances are
 * equal when their categories are equal and their icons are equal or both null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

abstract class $AutoValue_CategoryWithIcon extends CategoryWithIcon {

  private final Category category;

  private final MediaWithFile icon;

  $AutoValue_CategoryWithIcon(
      Category category,
      @Nullable MediaWithFile icon) {
    // A null category throws NullPointerException; a null icon is allowed.
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    this.icon = icon;
  }

  @Override
  public Category category() {
    return category;
  }

  @Nullable
  @Override
  public MediaWithFile icon() {
    return icon;
  }

  @Override
  public String toString() {
    return "CategoryWithIcon{"
        + "category=" + category + ", "
        + "icon=" + icon
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CategoryWithIcon) {
      CategoryWithIcon that = (CategoryWithIcon) o;
      return (this.category.equals(that.category()))
           && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the category hash, then the icon hash (0 when null), each after multiplying by
    // 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.category.hashCode();
    h$ *= 1000003;
    h$ ^= (icon == null) ? 0 : this.icon.hashCode();
    return h$;
  }

}
