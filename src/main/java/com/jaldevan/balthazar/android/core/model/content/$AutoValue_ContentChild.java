/*
 * Immutable reference to a child content item by id and type, both optional, with equality and
 * hashing over both fields where null matches only null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

abstract class $AutoValue_ContentChild extends ContentChild {

  private final String id;

  private final ContentChildType type;

  /**
   * Accepts null for both fields, so callers must null-check id() and type() before use.
   */
  $AutoValue_ContentChild(
      @Nullable String id,
      @Nullable ContentChildType type) {
    this.id = id;
    this.type = type;
  }

  @Nullable
  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public ContentChildType type() {
    return type;
  }

  @Override
  public String toString() {
    return "ContentChild{"
        + "id=" + id + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentChild) {
      ContentChild that = (ContentChild) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null id or type adds 0 to the hash, matching equals, which pairs null only with null.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : this.type.hashCode();
    return h$;
  }

}
