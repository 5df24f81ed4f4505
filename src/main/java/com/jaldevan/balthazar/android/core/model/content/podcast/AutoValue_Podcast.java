/*
 * Immutable value behind Podcast that keeps three strings. The constructor rejects a null
 * contextId or contentType, while id may be null. equals, hashCode and toString all read the same
 * three fields, so two instances with equal fields act as one key in hash-based collections.
 */
package com.jaldevan.balthazar.android.core.model.content.podcast;

import android.support.annotation.Nullable;

final class AutoValue_Podcast extends Podcast {

  private final String id;

  private final String contextId;

  private final String contentType;

  AutoValue_Podcast(
      @Nullable String id,
      String contextId,
      String contentType) {
    // id is stored without a check; the two later arguments are checked in order, so if both are
    // null the exception names contextId.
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

  @Nullable
  @Override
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
    return "Podcast{"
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
    // Accepts any Podcast, not only this class, and reads the other side through its accessors; id
    // uses a null-safe check because only it can be null.
    if (o instanceof Podcast) {
      Podcast that = (Podcast) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && (this.contextId.equals(that.contextId()))
           && (this.contentType.equals(that.contentType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1; for each field it is multiplied by 1000003 and then XORed with that field's
    // hash. A null id adds 0, so for id null, h is 1000003 before contextId is mixed in.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= contextId.hashCode();
    h *= 1000003;
    h ^= contentType.hashCode();
    return h;
  }

}
