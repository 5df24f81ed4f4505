/*
 * Immutable value for a search results header that holds a content type, which may be null. Two
 * headers are equal when both types are null or the types are equal, and hashCode keeps to that
 * rule.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.search.SearchManager;

final class AutoValue_SearchItemHeader extends SearchItemHeader {

  private final SearchManager.ALLOWED_CONTENT_TYPE type;

  AutoValue_SearchItemHeader(
      @Nullable SearchManager.ALLOWED_CONTENT_TYPE type) {
    this.type = type;
  }

  @Nullable
  @Override
  SearchManager.ALLOWED_CONTENT_TYPE type() {
    return type;
  }

  @Override
  public String toString() {
    return "SearchItemHeader{"
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchItemHeader) {
      SearchItemHeader that = (SearchItemHeader) o;
      // Compares through that.type(), so a header of another SearchItemHeader implementation with
      // the same type also counts as equal.
      return ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null type XORs in 0, so every header without a type hashes to 1000003.
    h ^= (type == null) ? 0 : this.type.hashCode();
    return h;
  }

}
