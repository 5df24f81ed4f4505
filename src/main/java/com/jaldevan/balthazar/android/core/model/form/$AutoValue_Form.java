/*
 * Models one form as a mandatory id, an optional title and name, and three mandatory lists of
 * steps, media and hidden fields. The package-private constructor rejects null for the four
 * non-annotated components. The accessors return the stored references. equals, hashCode and
 * toString all walk the same six components in the same order, so instances built from equal
 * components compare equal and hash alike.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.Media;

import java.util.List;

abstract class $AutoValue_Form extends Form {

  private final String id;

  private final String title;

  private final String name;

  private final List<FormStep> stepList;

  private final List<Media> mediaList;

  private final List<FormHiddenField> hiddenFieldList;

  /**
   * Only subclasses in this package can call this. The null checks run in parameter order, so a
   * call with both id and stepList null reports "Null id". Lists are kept as the caller's
   * references, so later changes to those lists show through the accessors and shift equals and
   * hashCode.
   */
  $AutoValue_Form(
      String id,
      @Nullable String title,
      @Nullable String name,
      List<FormStep> stepList,
      List<Media> mediaList,
      List<FormHiddenField> hiddenFieldList) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.title = title;
    this.name = name;
    if (stepList == null) {
      throw new NullPointerException("Null stepList");
    }
    this.stepList = stepList;
    if (mediaList == null) {
      throw new NullPointerException("Null mediaList");
    }
    this.mediaList = mediaList;
    if (hiddenFieldList == null) {
      throw new NullPointerException("Null hiddenFieldList");
    }
    this.hiddenFieldList = hiddenFieldList;
  }

  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public List<FormStep> stepList() {
    return stepList;
  }

  @Override
  public List<Media> mediaList() {
    return mediaList;
  }

  @Override
  public List<FormHiddenField> hiddenFieldList() {
    return hiddenFieldList;
  }

  @Override
  public String toString() {
    return "Form{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "name=" + name + ", "
        + "stepList=" + stepList + ", "
        + "mediaList=" + mediaList + ", "
        + "hiddenFieldList=" + hiddenFieldList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Form) {
      Form that = (Form) o;
      // Reads the other side only through its accessors, so any Form implementation with equal
      // components matches. title and name count as equal when both are null.
      return (this.id.equals(that.id()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && (this.stepList.equals(that.stepList()))
           && (this.mediaList.equals(that.mediaList()))
           && (this.hiddenFieldList.equals(that.hiddenFieldList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs the next component's hash, so the order of the
    // steps matters. With id "a" (hash 97), the first step gives 1000003 ^ 97 = 999970. Overflow
    // in later multiplications wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= this.stepList.hashCode();
    h$ *= 1000003;
    h$ ^= this.mediaList.hashCode();
    h$ *= 1000003;
    h$ ^= this.hiddenFieldList.hashCode();
    return h$;
  }

}
