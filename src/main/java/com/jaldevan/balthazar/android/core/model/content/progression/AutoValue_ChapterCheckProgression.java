/*
 * Holds one chapter-check progression as an immutable value. The constructor requires content,
 * context and status, lets contentType and idsMap be null, and the accessors hand back exactly
 * what was stored. toString, equals and hashCode all walk the same five fields in the same order.
 * Equality accepts any ChapterCheckProgression and reads the other object through its accessors,
 * so another implementation holding the same values compares equal from this side.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_ChapterCheckProgression extends ChapterCheckProgression {
  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final ChapterCheckProgressionStatus status;

  AutoValue_ChapterCheckProgression(
      ContentChild content,
      @Nullable ContentType contentType,
      ContentChild context,
      @Nullable Map<String, String> idsMap,
      ChapterCheckProgressionStatus status) {
    // Checks run in parameter order, so if content and status are both null the exception reports
    // content.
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
  public ChapterCheckProgressionStatus status() {
    return status;
  }

  @Override
  public String toString() {
    return "ChapterCheckProgression{"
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
    if (o instanceof ChapterCheckProgression) {
      ChapterCheckProgression that = (ChapterCheckProgression) o;
      // A null contentType or idsMap equals only another null; the required fields are
      // dereferenced directly, which the constructor checks make possible.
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
    // Starting from 1, each field multiplies the running value by 1000003 and XORs in its hash,
    // with 0 for a null field; int overflow just wraps, and equal objects hash alike because
    // equals compares the same fields.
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
