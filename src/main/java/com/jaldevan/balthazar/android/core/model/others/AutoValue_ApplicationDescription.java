/*
 * Stores an application's id, title, store app id and optional icon, rejecting null for the first
 * three and basing equals, hashCode and toString on all four. The icon is the only field given
 * null-aware comparison and hashing.
 */
package com.jaldevan.balthazar.android.core.model.others;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.Media;

final class AutoValue_ApplicationDescription extends ApplicationDescription {

  private final String id;
  private final String title;
  private final String playStoreAppId;
  private final Media icon;

  AutoValue_ApplicationDescription(
      String id,
      String title,
      String playStoreAppId,
      @Nullable Media icon) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (playStoreAppId == null) {
      throw new NullPointerException("Null playStoreAppId");
    }
    this.playStoreAppId = playStoreAppId;
    // The icon is stored without a check, so a description may have no icon.
    this.icon = icon;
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
  public String playStoreAppId() {
    return playStoreAppId;
  }

  @Nullable
  @Override
  public Media icon() {
    return icon;
  }

  /**
   * Includes the icon through its own toString, or "null" when there is none.
   */
  @Override
  public String toString() {
    return "ApplicationDescription{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "playStoreAppId=" + playStoreAppId + ", "
        + "icon=" + icon
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ApplicationDescription) {
      ApplicationDescription that = (ApplicationDescription) o;
      // Matches any ApplicationDescription on all four fields, so two descriptions with the same
      // id but different titles are not equal.
      return (this.id.equals(that.id()))
           && (this.title.equals(that.title()))
           && (this.playStoreAppId.equals(that.playStoreAppId()))
           && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= playStoreAppId.hashCode();
    h *= 1000003;
    // A missing icon adds 0, so a null icon and an icon whose hashCode is 0 contribute the same
    // value without being equal.
    h ^= (icon == null) ? 0 : icon.hashCode();
    return h;
  }

}
