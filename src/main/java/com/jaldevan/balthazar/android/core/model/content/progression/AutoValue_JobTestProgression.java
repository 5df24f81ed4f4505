/*
 * Holds progress through a job test as an immutable value: the job, a content type, optional
 * content, context and id map, and counts of total and answered items. Only job and contentType
 * are required; the two counts are stored as passed. The accessors, toString, equals and hashCode
 * all follow the same seven fields in the same order, and equality holds against any
 * JobTestProgression with matching values.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.job.Job;

import java.util.Map;

final class AutoValue_JobTestProgression extends JobTestProgression {
  private final Job job;
  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final int numberOfContentTotal;
  private final int numberOfContentAnswered;

  /**
   * Total comes before answered in the parameter list; both are int, so exchanging them at a call
   * site compiles and silently produces a different, unequal value.
   */
  AutoValue_JobTestProgression(
      Job job,
      @Nullable ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      int numberOfContentTotal,
      int numberOfContentAnswered) {
    // job is checked first, so a call with both job and contentType null reports job.
    if (job == null) {
      throw new NullPointerException("Null job");
    }
    this.job = job;
    this.content = content;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.context = context;
    this.idsMap = idsMap;
    // No relation between the counts is enforced: answered 12 with total 10 is stored as given.
    this.numberOfContentTotal = numberOfContentTotal;
    this.numberOfContentAnswered = numberOfContentAnswered;
  }

  @Override
  public Job job() {
    return job;
  }

  @Nullable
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
  public int numberOfContentTotal() {
    return numberOfContentTotal;
  }

  @Override
  public int numberOfContentAnswered() {
    return numberOfContentAnswered;
  }

  @Override
  public String toString() {
    return "JobTestProgression{"
        + "job=" + job + ", "
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "numberOfContentTotal=" + numberOfContentTotal + ", "
        + "numberOfContentAnswered=" + numberOfContentAnswered
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTestProgression) {
      JobTestProgression that = (JobTestProgression) o;
      // The chain short-circuits at the first differing field, starting with job; optional fields
      // match when both sides are null.
      return (this.job.equals(that.job()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && (this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.numberOfContentTotal == that.numberOfContentTotal())
           && (this.numberOfContentAnswered == that.numberOfContentAnswered());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.job.hashCode();
    h *= 1000003;
    h ^= (this.content == null) ? 0 : this.content.hashCode();
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    h ^= (this.context == null) ? 0 : this.context.hashCode();
    h *= 1000003;
    h ^= (this.idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    // Counts are XORed in unchanged after each multiply by 1000003; the int multiply overflows and
    // wraps without error.
    h ^= this.numberOfContentTotal;
    h *= 1000003;
    h ^= this.numberOfContentAnswered;
    return h;
  }
}
