/*
 * Immutable value class holding one in-progress content and its menu category. Both fields are
 * non-null, so equals and hashCode can dereference them without checks.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;

final class AutoValue_HomeInProgressItem extends HomeInProgressItem {

  private final StudyContentCategory menuItemCategory;
  private final StudyContentInProgress studyContent;

  AutoValue_HomeInProgressItem(
      StudyContentCategory menuItemCategory,
      StudyContentInProgress studyContent) {
    // Null arguments fail here at construction, not later when the item is bound or compared.
    if (menuItemCategory == null) {
      throw new NullPointerException("Null menuItemCategory");
    }
    this.menuItemCategory = menuItemCategory;
    if (studyContent == null) {
      throw new NullPointerException("Null studyContent");
    }
    this.studyContent = studyContent;
  }

  @Override
  StudyContentCategory menuItemCategory() {
    return menuItemCategory;
  }

  @Override
  StudyContentInProgress studyContent() {
    return studyContent;
  }

  @Override
  public String toString() {
    return "HomeInProgressItem{"
        + "menuItemCategory=" + menuItemCategory + ", "
        + "studyContent=" + studyContent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any HomeInProgressItem and reads the other side through its accessors, so other
    // implementations compare by the same two values.
    if (o instanceof HomeInProgressItem) {
      HomeInProgressItem that = (HomeInProgressItem) o;
      return (this.menuItemCategory.equals(that.menuItemCategory()))
           && (this.studyContent.equals(that.studyContent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the two field hashes as h = ((1 * 1000003) ^ hash(category)) * 1000003 ^
    // hash(content), with int multiplication wrapping on overflow.
    int h = 1;
    h *= 1000003;
    h ^= this.menuItemCategory.hashCode();
    h *= 1000003;
    h ^= this.studyContent.hashCode();
    return h;
  }

}
