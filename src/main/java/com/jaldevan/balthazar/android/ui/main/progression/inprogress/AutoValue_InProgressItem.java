/*
 * Immutable value holder that pairs a study content category with the in-progress entries under
 * it, built through InProgressItem.create. Both fields are checked for null at construction, so
 * equals, hashCode and toString can read them without guards. Equality and hash depend on both
 * fields together.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;

import java.util.List;

final class AutoValue_InProgressItem extends InProgressItem {

  private final StudyContentCategory menuItemCategory;
  private final List<StudyContentInProgress> studyContent;

  AutoValue_InProgressItem(
      StudyContentCategory menuItemCategory,
      List<StudyContentInProgress> studyContent) {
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
  List<StudyContentInProgress> studyContent() {
    return studyContent;
  }

  @Override
  public String toString() {
    return "InProgressItem{"
        + "menuItemCategory=" + menuItemCategory + ", "
        + "studyContent=" + studyContent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any InProgressItem, not only this class, and compares through the accessors, so
    // another implementation compares equal when both of its values match.
    if (o instanceof InProgressItem) {
      InProgressItem that = (InProgressItem) o;
      return (this.menuItemCategory.equals(that.menuItemCategory()))
           && (this.studyContent.equals(that.studyContent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field in turn: h becomes (1 * 1000003) ^ category hash, then (h * 1000003) ^ list
    // hash, with int overflow wrapping as Java defines.
    int h = 1;
    h *= 1000003;
    h ^= this.menuItemCategory.hashCode();
    h *= 1000003;
    h ^= this.studyContent.hashCode();
    return h;
  }

}
