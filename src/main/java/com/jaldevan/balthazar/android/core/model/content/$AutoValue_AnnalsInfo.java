/*
 * Immutable holder for an optional coefficient and duration. It compares by value against any
 * AnnalsInfo through that object's accessors, so two instances with equal or both-null fields are
 * equal.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

abstract class $AutoValue_AnnalsInfo extends AnnalsInfo {

  private final Integer coefficient;

  private final Integer duration;

  $AutoValue_AnnalsInfo(
      @Nullable Integer coefficient,
      @Nullable Integer duration) {
    this.coefficient = coefficient;
    this.duration = duration;
  }

  @Nullable
  @Override
  public Integer coefficient() {
    return coefficient;
  }

  @Nullable
  @Override
  public Integer duration() {
    return duration;
  }

  @Override
  public String toString() {
    return "AnnalsInfo{"
        + "coefficient=" + coefficient + ", "
        + "duration=" + duration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnnalsInfo) {
      AnnalsInfo that = (AnnalsInfo) o;
      return ((this.coefficient == null) ? (that.coefficient() == null) : this.coefficient.equals(that.coefficient()))
           && ((this.duration == null) ? (that.duration() == null) : this.duration.equals(that.duration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field by multiplying by 1000003 and XOR-ing its hash, with null counted as 0;
    // equal fields always give equal hashes, as equals requires.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (coefficient == null) ? 0 : this.coefficient.hashCode();
    h$ *= 1000003;
    h$ ^= (duration == null) ? 0 : this.duration.hashCode();
    return h$;
  }

}
