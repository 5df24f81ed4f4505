/*
 * Concrete immutable value behind UserLevel with an id, a title, the points required, an optional
 * icon string and a syncContent flag. Equality and hashing cover these five only. The media icon
 * that UserLevel keeps in a mutable field is not part of them.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

final class AutoValue_UserLevel extends UserLevel {

  private final String id;
  private final String title;
  private final int pointsRequired;
  private final String icon;
  private final boolean syncContent;

  /**
   * Here icon comes before syncContent, while UserLevel.create takes them the other way round and
   * swaps them when calling in. id and title must be non-null, and pointsRequired is not
   * range-checked.
   */
  AutoValue_UserLevel(
      String id,
      String title,
      int pointsRequired,
      @Nullable String icon,
      boolean syncContent) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.pointsRequired = pointsRequired;
    this.icon = icon;
    this.syncContent = syncContent;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public int pointsRequired() {
    return pointsRequired;
  }

  @Nullable
  @Override
  public String icon() {
    return icon;
  }

  @Override
  public boolean syncContent() {
    return syncContent;
  }

  @Override
  public String toString() {
    return "UserLevel{"
         + "id=" + id + ", "
         + "title=" + title + ", "
         + "pointsRequired=" + pointsRequired + ", "
         + "icon=" + icon + ", "
         + "syncContent=" + syncContent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserLevel) {
      UserLevel that = (UserLevel) o;
      return (this.id.equals(that.id()))
           && (this.title.equals(that.title()))
           && (this.pointsRequired == that.pointsRequired())
           && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()))
           && (this.syncContent == that.syncContent());
    }
    return false;
  }

  /**
   * The boolean enters as 1231 for true and 1237 for false, the same values Boolean.hashCode uses,
   * so the flag shifts the hash like the other fields do.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.pointsRequired;
    h *= 1000003;
    h ^= (this.icon == null) ? 0 : this.icon.hashCode();
    h *= 1000003;
    h ^= this.syncContent ? 1231 : 1237;
    return h;
  }

}
