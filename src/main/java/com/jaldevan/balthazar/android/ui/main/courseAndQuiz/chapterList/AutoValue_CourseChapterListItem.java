/*
 * Immutable value holding a chapter's category and its locked and podcast-capable flags, with
 * equality, hashing and toString over just those three values. The mutable progress and favorite
 * state of CourseChapterListItem is not compared, so two items that differ only in favorite state
 * or counts are equal.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import com.jaldevan.balthazar.android.core.model.content.Category;

final class AutoValue_CourseChapterListItem extends CourseChapterListItem {

  private final Category category;
  private final boolean isLocked;
  private final boolean canBePodcasted;

  AutoValue_CourseChapterListItem(
      Category category,
      boolean isLocked,
      boolean canBePodcasted) {
    // Category is the only reference value, so rejecting null here lets equals and hashCode
    // dereference it without checks.
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    this.isLocked = isLocked;
    this.canBePodcasted = canBePodcasted;
  }

  @Override Category category() {
    return category;
  }

  @Override boolean isLocked() {
    return isLocked;
  }

  @Override boolean canBePodcasted() {
    return canBePodcasted;
  }

  @Override
  public String toString() {
    return "CourseChapterListItem{"
        + "category=" + category + ", "
        + "isLocked=" + isLocked + ", "
        + "canBePodcasted=" + canBePodcasted
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CourseChapterListItem) {
      CourseChapterListItem that = (CourseChapterListItem) o;
      return (this.category.equals(that.category()))
           && (this.isLocked == that.isLocked())
           && (this.canBePodcasted == that.canBePodcasted());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying the running hash by 1000003 and XOR-ing the field's
    // hash; booleans contribute 1231 or 1237, the same values Boolean.hashCode uses.
    h *= 1000003;
    h ^= category.hashCode();
    h *= 1000003;
    h ^= isLocked ? 1231 : 1237;
    h *= 1000003;
    h ^= canBePodcasted ? 1231 : 1237;
    return h;
  }

}
