/*
 * Immutable value behind PodcastToSynchonize holding id, contentType and contextId. Only id may be
 * null; the constructor throws NullPointerException for the other two. equals, hashCode and
 * toString cover all three fields in the same order.
 */
package com.jaldevan.balthazar.android.core.model.content.podcast;

import android.support.annotation.Nullable;

final class AutoValue_PodcastToSynchonize extends PodcastToSynchonize {

  private final String id;

  private final String contentType;

  private final String contextId;

  AutoValue_PodcastToSynchonize(
      @Nullable String id,
      String contentType,
      String contextId) {
    // The field order is id, contentType, contextId, which matches the create factory's parameter
    // order; swapping the two strings at a call site would not be caught, since both are plain
    // Strings.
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

  @Nullable
  @Override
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
    return "PodcastToSynchonize{"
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
    // Any PodcastToSynchonize matches through its accessors, with a null-safe comparison for id
    // only.
    if (o instanceof PodcastToSynchonize) {
      PodcastToSynchonize that = (PodcastToSynchonize) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && (this.contentType.equals(that.contentType()))
           && (this.contextId.equals(that.contextId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h is multiplied by 1000003 and XORed with each field hash in turn, and null id contributes
    // 0. Because contentType comes before contextId here, the same strings hash differently than
    // in a Podcast.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= contentType.hashCode();
    h *= 1000003;
    h ^= contextId.hashCode();
    return h;
  }

}
