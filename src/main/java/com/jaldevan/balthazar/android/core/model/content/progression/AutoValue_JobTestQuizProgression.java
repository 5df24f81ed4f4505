/*
 * Pairs a job test progression with a list of per-question progressions as an immutable value;
 * progression is required and questions may be null. The accessors return the stored references,
 * and equals and hashCode cover both fields.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_JobTestQuizProgression extends JobTestQuizProgression {
  private final JobTestProgression progression;
  private final List<JobTestQuestionProgression> questions;

  AutoValue_JobTestQuizProgression(
      JobTestProgression progression,
      @Nullable List<JobTestQuestionProgression> questions) {
    if (progression == null) {
      throw new NullPointerException("Null progression");
    }
    this.progression = progression;
    // The list reference is kept as passed rather than copied, so changes the caller makes to it
    // later show in questions(), equals and hashCode.
    this.questions = questions;
  }

  @Override
  public JobTestProgression progression() {
    return progression;
  }

  @Nullable
  @Override
  public List<JobTestQuestionProgression> questions() {
    return questions;
  }

  @Override
  public String toString() {
    return "JobTestQuizProgression{"
        + "progression=" + progression + ", "
        + "questions=" + questions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTestQuizProgression) {
      JobTestQuizProgression that = (JobTestQuizProgression) o;
      // List equality is element by element in order, so the same questions in another order make
      // the objects unequal; a null list equals only null.
      return (this.progression.equals(that.progression()))
           && ((this.questions == null) ? (that.questions() == null) : this.questions.equals(that.questions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.progression.hashCode();
    h *= 1000003;
    h ^= (this.questions == null) ? 0 : this.questions.hashCode();
    return h;
  }
}
