/*
 * Immutable holder for an error code and a summary, either of which may be null. Equality and
 * hashing use both fields, so two instances built from equal strings are interchangeable as map
 * keys.
 */
package com.jaldevan.balthazar.android.core.model.error;

import android.support.annotation.Nullable;

final class AutoValue_Error extends Error {

  private final String error;
  private final String summary;

  AutoValue_Error(
      @Nullable String error,
      @Nullable String summary) {
    this.error = error;
    this.summary = summary;
  }

  @Nullable
  @Override
  public String error() {
    return error;
  }

  @Nullable
  @Override
  public String summary() {
    return summary;
  }

  @Override
  public String toString() {
    return "Error{"
        + "error=" + error + ", "
        + "summary=" + summary
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Error) {
      Error that = (Error) o;
      // A null field matches only a null field on the other side. The other object is read through
      // its accessors, so this can equal any Error implementation.
      return ((this.error == null) ? (that.error() == null) : this.error.equals(that.error()))
           && ((this.summary == null) ? (that.summary() == null) : this.summary.equals(that.summary()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and XOR-ing in its hash, with null
    // contributing 0.
    h *= 1000003;
    h ^= (error == null) ? 0 : error.hashCode();
    h *= 1000003;
    h ^= (summary == null) ? 0 : summary.hashCode();
    return h;
  }

}
