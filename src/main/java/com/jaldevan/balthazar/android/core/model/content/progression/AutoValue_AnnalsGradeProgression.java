/*
 * Immutable implementation of AnnalsGradeProgression with no argument checks, so grade and
 * maxGrade may be null and grade is not bounded by maxGrade.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

final class AutoValue_AnnalsGradeProgression extends AnnalsGradeProgression {

  private final boolean isGradeComplete;

  private final Float grade;

  private final Float maxGrade;

  AutoValue_AnnalsGradeProgression(
      boolean isGradeComplete,
      @Nullable Float grade,
      @Nullable Float maxGrade) {
    this.isGradeComplete = isGradeComplete;
    this.grade = grade;
    this.maxGrade = maxGrade;
  }

  @Override
  public boolean isGradeComplete() {
    return isGradeComplete;
  }

  @Nullable
  @Override
  public Float grade() {
    return grade;
  }

  @Nullable
  @Override
  public Float maxGrade() {
    return maxGrade;
  }

  @Override
  public String toString() {
    return "AnnalsGradeProgression{"
         + "isGradeComplete=" + isGradeComplete + ", "
         + "grade=" + grade + ", "
         + "maxGrade=" + maxGrade
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnnalsGradeProgression) {
      AnnalsGradeProgression that = (AnnalsGradeProgression) o;
      // The flag is compared with ==, and both Floats with null-safe Float.equals, so a grade of
      // 0.0f does not equal -0.0f.
      return (this.isGradeComplete == that.isGradeComplete())
           && ((this.grade == null) ? (that.grade() == null) : this.grade.equals(that.grade()))
           && ((this.maxGrade == null) ? (that.maxGrade() == null) : this.maxGrade.equals(that.maxGrade()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The flag mixes in as 1231 or 1237. For example, with true and both grades null, h goes from
    // 1 to 1000003 to 1000003 XOR 1231, and each later step multiplies by 1000003 and XORs 0.
    h ^= isGradeComplete ? 1231 : 1237;
    h *= 1000003;
    h ^= (grade == null) ? 0 : grade.hashCode();
    h *= 1000003;
    h ^= (maxGrade == null) ? 0 : maxGrade.hashCode();
    return h;
  }

}
