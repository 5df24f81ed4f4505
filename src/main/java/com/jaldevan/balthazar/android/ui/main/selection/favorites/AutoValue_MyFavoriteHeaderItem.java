/*
 * Immutable holder for a header's content type string, built through MyFavoriteHeaderItem.create.
 * Equality and hashing depend only on that string, so two headers with the same type compare
 * equal.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

final class AutoValue_MyFavoriteHeaderItem extends MyFavoriteHeaderItem {

  private final String contentType;

  AutoValue_MyFavoriteHeaderItem(String contentType) {
    // Null is refused here, so equals and hashCode can call methods on contentType without
    // checking for null.
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
  }

  @Override
  public String contentType() {
    return contentType;
  }

  @Override
  public String toString() {
    return "MyFavoriteHeaderItem{"
        + "contentType=" + contentType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MyFavoriteHeaderItem) {
      MyFavoriteHeaderItem that = (MyFavoriteHeaderItem) o;
      return (this.contentType.equals(that.contentType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= contentType.hashCode();
    return h;
  }

}
