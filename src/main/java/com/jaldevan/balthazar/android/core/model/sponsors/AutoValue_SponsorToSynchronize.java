/*
 * Holds a required list of id strings as a value. The list must not be null but may be empty.
 * Equality, hash and string form all come from the list alone, so two instances whose lists hold
 * equal ids in the same order are equal.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import java.util.List;

final class AutoValue_SponsorToSynchronize extends SponsorToSynchronize {

  private final List<String> ids;

  AutoValue_SponsorToSynchronize(
      List<String> ids) {
    if (ids == null) {
      throw new NullPointerException("Null ids");
    }
    this.ids = ids;
  }

  @Override
  public List<String> ids() {
    return ids;
  }

  @Override
  public String toString() {
    return "SponsorToSynchronize{"
        + "ids=" + ids
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SponsorToSynchronize) {
      SponsorToSynchronize that = (SponsorToSynchronize) o;
      return (this.ids.equals(that.ids()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.ids.hashCode();
    return h;
  }

}
