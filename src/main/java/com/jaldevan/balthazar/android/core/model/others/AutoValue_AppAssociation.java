/*
 * Stores the app id, type and value of an app association, rejecting null for each, and derives
 * equality, hashing and the text form from all three fields in declaration order.
 */
package com.jaldevan.balthazar.android.core.model.others;

final class AutoValue_AppAssociation extends AppAssociation {

  private final String appId;
  private final String type;
  private final String value;

  AutoValue_AppAssociation(
      String appId,
      String type,
      String value) {
    if (appId == null) {
      throw new NullPointerException("Null appId");
    }
    this.appId = appId;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public String appId() {
    return appId;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "AppAssociation{"
        + "appId=" + appId + ", "
        + "type=" + type + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any AppAssociation, so instances with equal appId, type
    // and value are equal; the string comparison is case-sensitive.
    if (o instanceof AppAssociation) {
      AppAssociation that = (AppAssociation) o;
      return (this.appId.equals(that.appId()))
           && (this.type.equals(that.type()))
           && (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds appId, type and value into the hash in that order by multiplying by 1000003 and
    // XORing, with int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= appId.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= value.hashCode();
    return h;
  }

}
