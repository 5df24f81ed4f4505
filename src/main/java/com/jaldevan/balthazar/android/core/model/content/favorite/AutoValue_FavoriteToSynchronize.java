/*
 * Immutable record of a favorite awaiting sync, holding the same three strings as the favorite
 * value but taking content type before context id. Equality and hashing cover every field.
 */
package com.jaldevan.balthazar.android.core.model.content.favorite;

import android.support.annotation.Nullable;

final class AutoValue_FavoriteToSynchronize extends FavoriteToSynchronize {

  private final String id;
  private final String contentType;
  private final String contextId;

  /**
   * Parameter order is id, contentType, contextId; both required values are strings, so swapping
   * them still compiles and goes unnoticed.
   */
  AutoValue_FavoriteToSynchronize(
      @Nullable String id,
      String contentType,
      String contextId) {
    // Only id may be null; the other two fail fast with a NullPointerException naming the field.
    this.id = id;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    if (contextId == null) {
      throw new NullPointerException("Null contextId");
    }
    this.contextId = contextId;
  }

  @Override
  @Nullable
  public String id() {
    return id;
  }

  @Override
  public String contentType() {
    return contentType;
  }

  @Override
  public String contextId() {
    return contextId;
  }

  @Override
  public String toString() {
    return "FavoriteToSynchronize{"
        + "id=" + id + ", "
        + "contentType=" + contentType + ", "
        + "contextId=" + contextId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FavoriteToSynchronize) {
      FavoriteToSynchronize that = (FavoriteToSynchronize) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && (this.contentType.equals(that.contentType()))
           && (this.contextId.equals(that.contextId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs one field hash, with a null id adding 0, so h
    // is 1000003 before contentType mixes in.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    h ^= this.contextId.hashCode();
    return h;
  }

}
