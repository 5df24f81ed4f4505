/*
 * Concrete immutable value behind UserInfos: a required current level id and a current point
 * count. Equality and hashing use both fields.
 */
package com.jaldevan.balthazar.android.core.model.user;

final class AutoValue_UserInfos extends UserInfos {

  private final String currentLevelId;
  private final int currentPoints;

  /**
   * A null level id throws NullPointerException here. Points are not range-checked, so a negative
   * count is stored as given.
   */
  AutoValue_UserInfos(
      String currentLevelId,
      int currentPoints) {
    if (currentLevelId == null) {
      throw new NullPointerException("Null currentLevelId");
    }
    this.currentLevelId = currentLevelId;
    this.currentPoints = currentPoints;
  }

  @Override
  public String currentLevelId() {
    return currentLevelId;
  }

  @Override
  public int currentPoints() {
    return currentPoints;
  }

  @Override
  public String toString() {
    return "UserInfos{"
         + "currentLevelId=" + currentLevelId + ", "
         + "currentPoints=" + currentPoints
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserInfos) {
      UserInfos that = (UserInfos) o;
      return (this.currentLevelId.equals(that.currentLevelId()))
           && (this.currentPoints == that.currentPoints());
    }
    return false;
  }

  /**
   * The level id's hash and the raw point count are each folded in with the 1000003
   * multiply-and-XOR step, so both feed the result.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.currentLevelId.hashCode();
    h *= 1000003;
    h ^= this.currentPoints;
    return h;
  }

}
