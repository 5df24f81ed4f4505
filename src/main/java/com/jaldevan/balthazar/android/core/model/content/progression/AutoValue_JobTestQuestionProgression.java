/*
 * Pairs one question with its progression as an immutable value; the question is required and the
 * progression may be null. equals and hashCode cover both fields, and equality accepts any
 * JobTestQuestionProgression through its accessors.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Question;

final class AutoValue_JobTestQuestionProgression extends JobTestQuestionProgression {
  private final Question question;
  private final QuestionProgression progression;

  AutoValue_JobTestQuestionProgression(
      Question question,
      @Nullable QuestionProgression progression) {
    if (question == null) {
      throw new NullPointerException("Null question");
    }
    this.question = question;
    // A null progression is stored as is, and equals then matches only another instance whose
    // progression() is null.
    this.progression = progression;
  }

  @Override
  public Question question() {
    return question;
  }

  @Nullable
  @Override
  public QuestionProgression progression() {
    return progression;
  }

  @Override
  public String toString() {
    return "JobTestQuestionProgression{"
        + "question=" + question + ", "
        + "progression=" + progression
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTestQuestionProgression) {
      JobTestQuestionProgression that = (JobTestQuestionProgression) o;
      return (this.question.equals(that.question()))
           && ((this.progression == null) ? (that.progression() == null) : this.progression.equals(that.progression()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, mixes in the question hash, then the progression hash or 0 for null,
    // each after a multiply by 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.question.hashCode();
    h *= 1000003;
    h ^= (this.progression == null) ? 0 : this.progression.hashCode();
    return h;
  }
}
