/*
 * Concrete immutable value behind UserLevelInfos, holding a current and a next UserLevel, either
 * of which may be null. Equality and hashing delegate to the two levels, so they follow
 * UserLevel's rules and ignore each level's media icon.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

final class AutoValue_UserLevelInfos extends UserLevelInfos {

  private final UserLevel currentLevel;
  private final UserLevel nextLevel;

  AutoValue_UserLevelInfos(
      @Nullable UserLevel currentLevel,
      @Nullable UserLevel nextLevel) {
    this.currentLevel = currentLevel;
    this.nextLevel = nextLevel;
  }

  @Nullable
  @Override
  public UserLevel currentLevel() {
    return currentLevel;
  }

  @Nullable
  @Override
  public UserLevel nextLevel() {
    return nextLevel;
  }

  @Override
  public String toString() {
    return "UserLevelInfos{"
         + "currentLevel=" + currentLevel + ", "
         + "nextLevel=" + nextLevel
        + "}";
  }

  /**
   * Two infos are equal when each level is either null on both sides or equal by UserLevel.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserLevelInfos) {
      UserLevelInfos that = (UserLevelInfos) o;
      return ((this.currentLevel == null) ? (that.currentLevel() == null) : this.currentLevel.equals(that.currentLevel()))
           && ((this.nextLevel == null) ? (that.nextLevel() == null) : this.nextLevel.equals(that.nextLevel()));
    }
    return false;
  }

  /**
   * A null level contributes 0, so infos with both levels null hash to 1000003 squared, wrapped to
   * int.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (this.currentLevel == null) ? 0 : this.currentLevel.hashCode();
    h *= 1000003;
    h ^= (this.nextLevel == null) ? 0 : this.nextLevel.hashCode();
    return h;
  }

}
