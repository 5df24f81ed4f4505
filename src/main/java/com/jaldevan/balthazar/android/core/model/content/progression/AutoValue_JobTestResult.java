/*
 * Holds the result of a job test as an immutable value: the job, lists of positive and negative
 * comment strings, per-skill results and an int compatibility. Every object field is required, so
 * the constructor throws NullPointerException on a null job or list, while an empty list is
 * accepted. equals and hashCode cover all five fields in one order.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.model.content.job.Job;

import java.util.List;

final class AutoValue_JobTestResult extends JobTestResult {
  private final Job job;
  private final List<String> positiveComments;
  private final List<String> negativeComments;
  private final List<JobTestSkillResult> results;
  /**
   * Stored as passed; no range is enforced, so negative values are kept.
   */
  private final int compatibility;

  AutoValue_JobTestResult(
      Job job,
      List<String> positiveComments,
      List<String> negativeComments,
      List<JobTestSkillResult> results,
      int compatibility) {
    if (job == null) {
      throw new NullPointerException("Null job");
    }
    this.job = job;
    if (positiveComments == null) {
      throw new NullPointerException("Null positiveComments");
    }
    // Lists are kept by reference rather than copied, so a caller that later changes one alters
    // what later equals and hashCode calls return.
    this.positiveComments = positiveComments;
    if (negativeComments == null) {
      throw new NullPointerException("Null negativeComments");
    }
    this.negativeComments = negativeComments;
    if (results == null) {
      throw new NullPointerException("Null results");
    }
    this.results = results;
    this.compatibility = compatibility;
  }

  @Override
  public Job job() {
    return job;
  }

  @Override
  public List<String> positiveComments() {
    return positiveComments;
  }

  @Override
  public List<String> negativeComments() {
    return negativeComments;
  }

  @Override
  public List<JobTestSkillResult> results() {
    return results;
  }

  @Override
  public int compatibility() {
    return compatibility;
  }

  @Override
  public String toString() {
    return "JobTestResult{"
        + "job=" + job + ", "
        + "positiveComments=" + positiveComments + ", "
        + "negativeComments=" + negativeComments + ", "
        + "results=" + results + ", "
        + "compatibility=" + compatibility
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTestResult) {
      JobTestResult that = (JobTestResult) o;
      // List comparisons are order-sensitive: positive comments in a different order make two
      // results unequal.
      return (this.job.equals(that.job()))
           && (this.positiveComments.equals(that.positiveComments()))
           && (this.negativeComments.equals(that.negativeComments()))
           && (this.results.equals(that.results()))
           && (this.compatibility == that.compatibility());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.job.hashCode();
    h *= 1000003;
    h ^= this.positiveComments.hashCode();
    h *= 1000003;
    h ^= this.negativeComments.hashCode();
    h *= 1000003;
    h ^= this.results.hashCode();
    h *= 1000003;
    // compatibility is XORed in last and unchanged, so results that differ only in it always get
    // different hashes.
    h ^= this.compatibility;
    return h;
  }
}
