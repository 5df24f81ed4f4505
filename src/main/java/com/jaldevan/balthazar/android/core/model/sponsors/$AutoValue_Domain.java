/*
 * Value class holding a Domain's id and name. The constructor rejects null for either field, and
 * equality, hashing and the string form are all built from those two fields.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

abstract class $AutoValue_Domain extends Domain {

  private final String id;
  private final String name;

  $AutoValue_Domain(
      String id,
      String name) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Domain{"
        + "id=" + id + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Domain is accepted here, not just this class, and its fields are compared through its
    // accessors.
    if (o instanceof Domain) {
      Domain that = (Domain) o;
      return (this.id.equals(that.id()))
           && (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in turn by multiplying by 1000003 and then XORing in that field's hash,
    // so swapping id and name changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

}
