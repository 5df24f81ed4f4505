/*
 * Concrete immutable value behind UserProfile that wraps one required list of profile fields.
 */
package com.jaldevan.balthazar.android.core.model.user;

import java.util.List;

final class AutoValue_UserProfile extends UserProfile {

  private final List<UserProfileField> profileItemList;

  /**
   * A null list throws NullPointerException. The list is stored by reference, so later changes the
   * caller makes to it show through profileItemList, equals and hashCode.
   */
  AutoValue_UserProfile(
      List<UserProfileField> profileItemList) {
    if (profileItemList == null) {
      throw new NullPointerException("Null profileItemList");
    }
    this.profileItemList = profileItemList;
  }

  @Override
  public List<UserProfileField> profileItemList() {
    return profileItemList;
  }

  @Override
  public String toString() {
    return "UserProfile{"
         + "profileItemList=" + profileItemList
        + "}";
  }

  /**
   * This is plain list equality, so element order and each field's equals both matter.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProfile) {
      UserProfile that = (UserProfile) o;
      return (this.profileItemList.equals(that.profileItemList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.profileItemList.hashCode();
    return h;
  }

}
