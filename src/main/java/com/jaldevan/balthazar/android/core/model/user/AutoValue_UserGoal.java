/*
 * Concrete immutable value behind UserGoal holding a key, a title and a point count. Key and title
 * may be null, and equality and hashing cover all three fields.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

final class AutoValue_UserGoal extends UserGoal {

  private final String key;
  private final String title;
  private final int points;

  AutoValue_UserGoal(
      @Nullable String key,
      @Nullable String title,
      int points) {
    this.key = key;
    this.title = title;
    this.points = points;
  }

  @Nullable
  @Override
  public String key() {
    return key;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Override
  public int points() {
    return points;
  }

  @Override
  public String toString() {
    return "UserGoal{"
         + "key=" + key + ", "
         + "title=" + title + ", "
         + "points=" + points
        + "}";
  }

  /**
   * A null key or title matches only a null on the other side, and points are compared by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserGoal) {
      UserGoal that = (UserGoal) o;
      return ((this.key == null) ? (that.key() == null) : this.key.equals(that.key()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && this.points == that.points();
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR fold, with points entering as the raw int. A goal
   * with null key, null title and 0 points therefore hashes to 1000003 cubed, wrapped to int.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (this.key == null) ? 0 : this.key.hashCode();
    h *= 1000003;
    h ^= (this.title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= this.points;
    return h;
  }

}
