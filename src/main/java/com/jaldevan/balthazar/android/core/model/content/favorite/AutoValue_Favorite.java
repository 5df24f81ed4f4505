/*
 * Immutable favorite value with a nullable id and a required context id and content type. Equality
 * and hashing cover all three fields, so instances built from equal strings match as set members
 * or map keys.
 */
package com.jaldevan.balthazar.android.core.model.content.favorite;

import android.support.annotation.Nullable;

final class AutoValue_Favorite extends Favorite {

  private final String id;
  private final String contextId;
  private final String contentType;

  AutoValue_Favorite(
      @Nullable String id,
      String contextId,
      String contentType) {
    // id may be null and is kept as given. contextId and contentType are checked after it, and
    // each throws a NullPointerException naming the field.
    this.id = id;
    if (contextId == null) {
      throw new NullPointerException("Null contextId");
    }
    this.contextId = contextId;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
  }

  @Override
  @Nullable
  public String id() {
    return id;
  }

  @Override
  public String contextId() {
    return contextId;
  }

  @Override
  public String contentType() {
    return contentType;
  }

  @Override
  public String toString() {
    return "Favorite{"
        + "id=" + id + ", "
        + "contextId=" + contextId + ", "
        + "contentType=" + contentType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Favorite and compares through its accessors, so a null id equals only another
    // null id.
    if (o instanceof Favorite) {
      Favorite that = (Favorite) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && (this.contextId.equals(that.contextId()))
           && (this.contentType.equals(that.contentType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= this.contextId.hashCode();
    h *= 1000003;
    h ^= this.contentType.hashCode();
    return h;
  }

}
