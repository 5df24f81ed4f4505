/*
 * Immutable value holder for a content category: id, title, content type, optional content text, a
 * locked flag, optional icon and annals info, and lists of media, children and linked parents. The
 * constructor rejects null for the required fields. equals, hashCode and toString cover every
 * field, so instances compare by value and work as map keys. Lists are stored as passed.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import java.util.List;

abstract class $AutoValue_Category extends Category {

  private final String id;

  private final String title;

  private final ContentType contentType;

  private final String content;

  private final boolean locked;

  private final ContentChild icon;

  private final AnnalsInfo annalsInfo;

  private final List<ContentChild> mediaList;

  private final List<ContentChild> childList;

  private final List<ContentChild> linkedParentsList;

  /**
   * Throws NullPointerException naming the first required field found null, checked in the order
   * id, title, contentType, mediaList, childList; content, icon, annalsInfo and linkedParentsList
   * may be null.
   */
  $AutoValue_Category(
      String id,
      String title,
      ContentType contentType,
      @Nullable String content,
      boolean locked,
      @Nullable ContentChild icon,
      @Nullable AnnalsInfo annalsInfo,
      List<ContentChild> mediaList,
      List<ContentChild> childList,
      @Nullable List<ContentChild> linkedParentsList) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.content = content;
    this.locked = locked;
    this.icon = icon;
    this.annalsInfo = annalsInfo;
    if (mediaList == null) {
      throw new NullPointerException("Null mediaList");
    }
    // The list is kept by reference, so later changes the caller makes to it show through
    // mediaList() and change equals and hashCode.
    this.mediaList = mediaList;
    if (childList == null) {
      throw new NullPointerException("Null childList");
    }
    this.childList = childList;
    this.linkedParentsList = linkedParentsList;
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
  public ContentType contentType() {
    return contentType;
  }

  @Nullable
  @Override
  public String content() {
    return content;
  }

  @Override
  public boolean locked() {
    return locked;
  }

  @Nullable
  @Override
  public ContentChild icon() {
    return icon;
  }

  @Nullable
  @Override
  public AnnalsInfo annalsInfo() {
    return annalsInfo;
  }

  @Override
  public List<ContentChild> mediaList() {
    return mediaList;
  }

  @Override
  public List<ContentChild> childList() {
    return childList;
  }

  @Nullable
  @Override
  public List<ContentChild> linkedParentsList() {
    return linkedParentsList;
  }

  @Override
  public String toString() {
    return "Category{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "contentType=" + contentType + ", "
        + "content=" + content + ", "
        + "locked=" + locked + ", "
        + "icon=" + icon + ", "
        + "annalsInfo=" + annalsInfo + ", "
        + "mediaList=" + mediaList + ", "
        + "childList=" + childList + ", "
        + "linkedParentsList=" + linkedParentsList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Category) {
      Category that = (Category) o;
      // Compares through the other object's accessors, so any Category with the same values is
      // equal. Required fields call equals directly since they are never null here, while optional
      // ones treat null as equal only to null.
      return (this.id.equals(that.id()))
           && (this.title.equals(that.title()))
           && (this.contentType.equals(that.contentType()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && (this.locked == that.locked())
           && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()))
           && ((this.annalsInfo == null) ? (that.annalsInfo() == null) : this.annalsInfo.equals(that.annalsInfo()))
           && (this.mediaList.equals(that.mediaList()))
           && (this.childList.equals(that.childList()))
           && ((this.linkedParentsList == null) ? (that.linkedParentsList() == null) : this.linkedParentsList.equals(that.linkedParentsList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order: multiply by 1000003, then XOR the field's hash, using
    // 0 for a null optional field; reordering the fields changes the hash but not equality.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.title.hashCode();
    h$ *= 1000003;
    h$ ^= this.contentType.hashCode();
    h$ *= 1000003;
    h$ ^= (content == null) ? 0 : this.content.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= locked ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (icon == null) ? 0 : this.icon.hashCode();
    h$ *= 1000003;
    h$ ^= (annalsInfo == null) ? 0 : this.annalsInfo.hashCode();
    h$ *= 1000003;
    h$ ^= this.mediaList.hashCode();
    h$ *= 1000003;
    h$ ^= this.childList.hashCode();
    h$ *= 1000003;
    h$ ^= (linkedParentsList == null) ? 0 : this.linkedParentsList.hashCode();
    return h$;
  }

}
