/*
 * Immutable value holding one non-null category, with equality, hash and text form all taken from
 * that category.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import com.jaldevan.balthazar.android.core.model.content.Category;

final class AutoValue_TrainingAnnalsListItem extends TrainingAnnalsListItem {

  private final Category category;

  AutoValue_TrainingAnnalsListItem(
      Category category) {
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
  }

  @Override
  Category category() {
    return category;
  }

  @Override
  public String toString() {
    return "TrainingAnnalsListItem{"
        + "category=" + category
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TrainingAnnalsListItem with an equal category counts as equal, not only this class.
    if (o instanceof TrainingAnnalsListItem) {
      TrainingAnnalsListItem that = (TrainingAnnalsListItem) o;
      return (this.category.equals(that.category()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // 1 times 1000003, then XOR the category hash; a category hash of 0 gives 1000003.
    h *= 1000003;
    h ^= category.hashCode();
    return h;
  }

}
