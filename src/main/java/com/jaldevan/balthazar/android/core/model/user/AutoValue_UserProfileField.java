/*
 * Concrete immutable value behind UserProfileField: a required name and title, plus an untyped
 * value and value id that are both optional. Because value and valueId are plain Object, equality
 * and hashing depend on the equals and hashCode of whatever objects are stored.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

final class AutoValue_UserProfileField extends UserProfileField {

  private final String name;
  private final String title;
  private final Object value;
  private final Object valueId;

  /**
   * name is checked before title, so with both null the NullPointerException names name. value and
   * valueId are stored by reference, exactly as passed.
   */
  AutoValue_UserProfileField(
      String name,
      String title,
      @Nullable Object value,
      @Nullable Object valueId) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.value = value;
    this.valueId = valueId;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public Object value() {
    return value;
  }

  @Nullable
  @Override
  public Object valueId() {
    return valueId;
  }

  @Override
  public String toString() {
    return "UserProfileField{"
         + "name=" + name + ", "
         + "title=" + title + ", "
         + "value=" + value + ", "
         + "valueId=" + valueId
        + "}";
  }

  /**
   * Each optional Object matches only null with null, or else through its own equals. For example,
   * an Integer 1 and a Long 1 do not match.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProfileField) {
      UserProfileField that = (UserProfileField) o;
      return (this.name.equals(that.name()))
           && (this.title.equals(that.title()))
           && ((this.value == null) ? (that.value() == null) : this.value.equals(that.value()))
           && ((this.valueId == null) ? (that.valueId() == null) : this.valueId.equals(that.valueId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= (this.value == null) ? 0 : this.value.hashCode();
    h *= 1000003;
    h ^= (this.valueId == null) ? 0 : this.valueId.hashCode();
    return h;
  }

}
