/*
 * Immutable implementation of AnnalsCorrectionProgression storing six fields. The constructor
 * requires non-null content, contentType and status, and leaves context, idsMap and grade
 * nullable. equals, hashCode and toString read every field in the same order, so instances whose
 * fields match compare equal and hash alike.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_AnnalsCorrectionProgression extends AnnalsCorrectionProgression {

  private final ContentChild content;

  private final ContentType contentType;

  private final ContentChild context;

  /**
   * The map is kept by reference, not copied, so later changes through the caller's map alter
   * equals and hashCode results.
   */
  private final Map<String, String> idsMap;

  private final CourseProgressionStatus status;

  private final Float grade;

  AutoValue_AnnalsCorrectionProgression(
      ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      CourseProgressionStatus status,
      @Nullable Float grade) {
    // Null checks run in parameter order; with both content and status null, the exception reports
    // content first.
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
    this.grade = grade;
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
  public CourseProgressionStatus status() {
    return status;
  }

  @Nullable
  @Override
  public Float grade() {
    return grade;
  }

  @Override
  public String toString() {
    return "AnnalsCorrectionProgression{"
         + "content=" + content + ", "
         + "contentType=" + contentType + ", "
         + "context=" + context + ", "
         + "idsMap=" + idsMap + ", "
         + "status=" + status + ", "
         + "grade=" + grade
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnnalsCorrectionProgression) {
      AnnalsCorrectionProgression that = (AnnalsCorrectionProgression) o;
      // Non-null fields are compared directly. context, idsMap and grade use null-safe checks, and
      // grade uses Float.equals, which makes two NaN grades equal and 0.0f unequal to -0.0f.
      return (this.content.equals(that.content()))
           && (this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.status.equals(that.status()))
           && ((this.grade == null) ? (that.grade() == null) : this.grade.equals(that.grade()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field, h is multiplied by 1000003 and then XORed with that field's hash, and nulls
    // add 0. Int overflow wraps silently, which is harmless for a hash.
    int h = 1;
    h *= 1000003;
    h ^= content.hashCode();
    h *= 1000003;
    h ^= contentType.hashCode();
    h *= 1000003;
    h ^= (context == null) ? 0 : context.hashCode();
    h *= 1000003;
    h ^= (idsMap == null) ? 0 : idsMap.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= (grade == null) ? 0 : grade.hashCode();
    return h;
  }

}
