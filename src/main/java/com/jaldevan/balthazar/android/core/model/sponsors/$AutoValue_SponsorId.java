/*
 * Holds a required id and an optional name, with value equality over both, a matching hash and a
 * readable string; a null id is rejected with NullPointerException.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.support.annotation.Nullable;

abstract class $AutoValue_SponsorId extends SponsorId {

  private final String id;
  private final String name;

  $AutoValue_SponsorId(
      String id,
      @Nullable String name) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.name = name;
  }

  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "SponsorId{"
        + "id=" + id + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SponsorId) {
      SponsorId that = (SponsorId) o;
      return (this.id.equals(that.id()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: for id "a" (hash 97), 1 times 1000003 is 1000003, and XOR with 97 gives 999970
    // before the next multiply and the name's hash, or 0 when name is null.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    return h;
  }

}
