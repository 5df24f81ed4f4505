/*
 * Concrete immutable value behind User: the constructor checks the required fields and stores all
 * ten values, and toString, equals and hashCode are built from those same ten. The mutable state
 * declared in User (profiling flag, level infos, points, profile) is held outside these fields. So
 * two users that differ only in that state compare equal and hash alike. Instances come from
 * User.create.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

import java.util.Date;

final class AutoValue_User extends User {

  private final String id;
  private final String username;
  private final String firstname;
  private final String lastname;
  private final String email;
  private final String gravatarUrl;
  private final String token;
  private final String refreshToken;
  private final String memberId;
  private final Date birthdate;

  /**
   * id, username and email must be non-null, and a null one throws NullPointerException naming
   * that field. The other seven values may be null and are stored as given. The checks run in
   * parameter order, so with both id and email null the message names id.
   */
  AutoValue_User(
      String id,
      String username,
      @Nullable String firstname,
      @Nullable String lastname,
      String email,
      @Nullable String gravatarUrl,
      @Nullable String token,
      @Nullable String refreshToken,
      @Nullable String memberId,
      @Nullable Date birthdate) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (username == null) {
      throw new NullPointerException("Null username");
    }
    this.username = username;
    this.firstname = firstname;
    this.lastname = lastname;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    this.gravatarUrl = gravatarUrl;
    this.token = token;
    this.refreshToken = refreshToken;
    this.memberId = memberId;
    this.birthdate = birthdate;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public String firstname() {
    return firstname;
  }

  @Nullable
  @Override
  public String lastname() {
    return lastname;
  }

  @Override
  public String email() {
    return email;
  }

  @Nullable
  @Override
  public String gravatarUrl() {
    return gravatarUrl;
  }

  @Nullable
  @Override
  public String token() {
    return token;
  }

  @Nullable
  @Override
  public String refreshToken() {
    return refreshToken;
  }

  @Nullable
  @Override
  public String memberId() {
    return memberId;
  }

  @Nullable
  @Override
  public Date birthdate() {
    return birthdate;
  }

  /**
   * Lists all ten fields in declaration order, and null fields print as "null".
   */
  @Override
  public String toString() {
    return "User{"
         + "id=" + id + ", "
         + "username=" + username + ", "
         + "firstname=" + firstname + ", "
         + "lastname=" + lastname + ", "
         + "email=" + email + ", "
         + "gravatarUrl=" + gravatarUrl + ", "
         + "token=" + token + ", "
         + "refreshToken=" + refreshToken + ", "
         + "memberId=" + memberId + ", "
         + "birthdate=" + birthdate
        + "}";
  }

  /**
   * Accepts any User, not only this class, and reads the other side through its accessors. A
   * nullable field matches when both sides are null or both are equal. Required fields are
   * compared directly, since the constructor rules out null for them.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      return (this.id.equals(that.id()))
           && (this.username.equals(that.username()))
           && ((this.firstname == null) ? (that.firstname() == null) : this.firstname.equals(that.firstname()))
           && ((this.lastname == null) ? (that.lastname() == null) : this.lastname.equals(that.lastname()))
           && (this.email.equals(that.email()))
           && ((this.gravatarUrl == null) ? (that.gravatarUrl() == null) : this.gravatarUrl.equals(that.gravatarUrl()))
           && ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()))
           && ((this.refreshToken == null) ? (that.refreshToken() == null) : this.refreshToken.equals(that.refreshToken()))
           && ((this.memberId == null) ? (that.memberId() == null) : this.memberId.equals(that.memberId()))
           && ((this.birthdate == null) ? (that.birthdate() == null) : this.birthdate.equals(that.birthdate()));
    }
    return false;
  }

  /**
   * Folds in each field in declaration order: multiply the running value by 1000003, then XOR in
   * the field's hash, using 0 for a null field. Field order therefore affects the result, and int
   * overflow simply wraps. Users that are equal by equals get the same value.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.username.hashCode();
    h *= 1000003;
    h ^= (this.firstname == null) ? 0 : this.firstname.hashCode();
    h *= 1000003;
    h ^= (this.lastname == null) ? 0 : this.lastname.hashCode();
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= (this.gravatarUrl == null) ? 0 : this.gravatarUrl.hashCode();
    h *= 1000003;
    h ^= (this.token == null) ? 0 : this.token.hashCode();
    h *= 1000003;
    h ^= (this.refreshToken == null) ? 0 : this.refreshToken.hashCode();
    h *= 1000003;
    h ^= (this.memberId == null) ? 0 : this.memberId.hashCode();
    h *= 1000003;
    h ^= (this.birthdate == null) ? 0 : this.birthdate.hashCode();
    return h;
  }

}
