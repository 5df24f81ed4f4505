/*
 * Holds an exam progression as an immutable value: content, its type, a status and an elapsed-time
 * count, plus an optional context and id map. The constructor requires content, contentType and
 * status and takes timeElapsed as any int. equals, hashCode and toString read the six fields in
 * one fixed order, and equality is judged against any ExamProgression through its accessors.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_ExamProgression extends ExamProgression {
  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final ExamProgressionStatus status;
  /**
   * Stored exactly as passed, with no unit conversion or range check; zero and negative values are
   * accepted.
   */
  private final int timeElapsed;

  AutoValue_ExamProgression(
      ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      ExamProgressionStatus status,
      int timeElapsed) {
    // Null checks run in the order content, contentType, status, so only the first missing one is
    // reported.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.context = context;
    this.idsMap = idsMap;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.timeElapsed = timeElapsed;
  }

  @Override
  public ContentChild content() {
    return content;
  }

  @Override
  public ContentType contentType() {
    return contentType;
  }

  @Nullable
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
  public ExamProgressionStatus status() {
    return status;
  }

  @Override
  public int timeElapsed() {
    return timeElapsed;
  }

  @Override
  public String toString() {
    return "ExamProgression{"
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "status=" + status + ", "
        + "timeElapsed=" + timeElapsed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExamProgression) {
      ExamProgression that = (ExamProgression) o;
      // Only context and idsMap get the null-aware comparison, because the constructor guarantees
      // the other object fields are set; timeElapsed compares by value.
      return (this.content.equals(that.content()))
           && (this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.status.equals(that.status()))
           && (this.timeElapsed == that.timeElapsed());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in after a multiply by 1000003; timeElapsed is XORed last and
    // unchanged, so values 60 and 61 give hashes that differ only in the lowest bit.
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    h ^= (this.context == null) ? 0 : this.context.hashCode();
    h *= 1000003;
    h ^= (this.idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.timeElapsed;
    return h;
  }
}
