/*
 * Immutable value holder for a quiz. It has a required id, name, title and question list, plus
 * optional content, media list, linked parents list and content type. equals and hashCode cover
 * all eight fields, comparing through the other Quiz's accessors, and toString lists them in
 * declaration order.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import java.util.List;

abstract class $AutoValue_Quiz extends Quiz {

  private final String id;

  private final String name;

  private final String title;

  private final String content;

  private final List<ContentChild> questionList;

  private final List<ContentChild> mediaList;

  private final List<ContentChild> linkedParentsList;

  private final ContentType contentType;

  /**
   * Null id, name, title or questionList throws NullPointerException naming the field, checked in
   * that order; the other four accept null, so unlike Category both mediaList and contentType may
   * be null here.
   */
  $AutoValue_Quiz(
      String id,
      String name,
      String title,
      @Nullable String content,
      List<ContentChild> questionList,
      @Nullable List<ContentChild> mediaList,
      @Nullable List<ContentChild> linkedParentsList,
      @Nullable ContentType contentType) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.content = content;
    if (questionList == null) {
      throw new NullPointerException("Null questionList");
    }
    // Stored by reference, so later changes the caller makes to the list show through
    // questionList() and affect equals and hashCode.
    this.questionList = questionList;
    this.mediaList = mediaList;
    this.linkedParentsList = linkedParentsList;
    this.contentType = contentType;
  }

  @Override
  public String id() {
    return id;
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
  public String content() {
    return content;
  }

  @Override
  public List<ContentChild> questionList() {
    return questionList;
  }

  @Nullable
  @Override
  public List<ContentChild> mediaList() {
    return mediaList;
  }

  @Nullable
  @Override
  public List<ContentChild> linkedParentsList() {
    return linkedParentsList;
  }

  @Nullable
  @Override
  public ContentType contentType() {
    return contentType;
  }

  @Override
  public String toString() {
    return "Quiz{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "title=" + title + ", "
        + "content=" + content + ", "
        + "questionList=" + questionList + ", "
        + "mediaList=" + mediaList + ", "
        + "linkedParentsList=" + linkedParentsList + ", "
        + "contentType=" + contentType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Quiz) {
      Quiz that = (Quiz) o;
      // Null-safe checks are used only for optional fields; e.g. two quizzes with both mediaList
      // null and all other fields equal are equal, while null against an empty list is not.
      return (this.id.equals(that.id()))
           && (this.name.equals(that.name()))
           && (this.title.equals(that.title()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && (this.questionList.equals(that.questionList()))
           && ((this.mediaList == null) ? (that.mediaList() == null) : this.mediaList.equals(that.mediaList()))
           && ((this.linkedParentsList == null) ? (that.linkedParentsList() == null) : this.linkedParentsList.equals(that.linkedParentsList()))
           && ((this.contentType == null) ? (that.contentType() == null) : this.contentType.equals(that.contentType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field, multiply by 1000003 then XOR its hash, with 0 for null, so equal quizzes
    // always hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (content == null) ? 0 : this.content.hashCode();
    h$ *= 1000003;
    h$ ^= this.questionList.hashCode();
    h$ *= 1000003;
    h$ ^= (mediaList == null) ? 0 : this.mediaList.hashCode();
    h$ *= 1000003;
    h$ ^= (linkedParentsList == null) ? 0 : this.linkedParentsList.hashCode();
    h$ *= 1000003;
    h$ ^= (contentType == null) ? 0 : this.contentType.hashCode();
    return h$;
  }

}
