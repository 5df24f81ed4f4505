/*
 * Value holder for one correction row whose equality, hash and text form depend only on the
 * wrapped post; the constructor rejects a null post with a NullPointerException.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import com.jaldevan.balthazar.android.core.model.content.Post;

final class AutoValue_TrainingAnnalsCorrectionListItem extends TrainingAnnalsCorrectionListItem {

  private final Post correction;

  AutoValue_TrainingAnnalsCorrectionListItem(
      Post correction) {
    if (correction == null) {
      throw new NullPointerException("Null correction");
    }
    this.correction = correction;
  }

  @Override
  Post correction() {
    return correction;
  }

  @Override
  public String toString() {
    return "TrainingAnnalsCorrectionListItem{"
        + "correction=" + correction
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrainingAnnalsCorrectionListItem) {
      TrainingAnnalsCorrectionListItem that = (TrainingAnnalsCorrectionListItem) o;
      // Only the post is compared, so two items that differ just in the progression or grade set
      // on the base class still count as equal.
      return (this.correction.equals(that.correction()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Example: a post hash of 7 gives 1000003 ^ 7 = 1000004.
    h ^= this.correction.hashCode();
    return h;
  }

}
