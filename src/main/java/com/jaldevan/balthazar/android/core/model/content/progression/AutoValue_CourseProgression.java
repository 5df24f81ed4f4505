/*
 * Holds a course progression as an immutable value made of content, context, a status, and an
 * optional type and id map. The constructor throws NullPointerException for a missing content,
 * context or status, so the accessors for those three never return null, while contentType() and
 * idsMap() may. equals treats any CourseProgression with matching values as equal, and hashCode
 * mixes the same fields, keeping the two consistent.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_CourseProgression extends CourseProgression {
  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final CourseProgressionStatus status;

  AutoValue_CourseProgression(
      ContentChild content,
      @Nullable ContentType contentType,
      ContentChild context,
      @Nullable Map<String, String> idsMap,
      CourseProgressionStatus status) {
    // Each required argument is checked just before it is stored; the first null among content,
    // context and status ends construction with a message naming it.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    this.contentType = contentType;
    if (context == null) {
      throw new NullPointerException("Null context");
    }
    this.context = context;
    this.idsMap = idsMap;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  @Override
  public ContentChild content() {
    return content;
  }

  @Nullable
  @Override
  public ContentType contentType() {
    return contentType;
  }

  @Override
  public ContentChild context() {
    return context;
  }

  @Nullable
  @Override
  public Map<String, String> idsMap() {
    return idsMap;
  }

  @Override
  public CourseProgressionStatus status() {
    return status;
  }

  @Override
  public String toString() {
    return "CourseProgression{"
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "status=" + status
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CourseProgression) {
      CourseProgression that = (CourseProgression) o;
      // Fields are compared in declaration order and the chain stops at the first mismatch; the
      // null-aware tests apply only to the two optional fields.
      return (this.content.equals(that.content()))
           && ((this.contentType == null) ? (that.contentType() == null) : this.contentType.equals(that.contentType()))
           && (this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.status.equals(that.status()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The multiply by 1000003 before each XOR makes field position matter, so the same values
    // placed in different fields give different hashes; null fields contribute 0.
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    h ^= (this.contentType == null) ? 0 : this.contentType.hashCode();
    h *= 1000003;
    h ^= this.context.hashCode();
    h *= 1000003;
    h ^= (this.idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    return h;
  }
}
