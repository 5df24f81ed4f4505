/*
 * Immutable value for one ad slot, identified only by its index; equality and hashing use that
 * index alone, so two separately created items with index 3 are equal.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

final class AutoValue_QuestionAdItem extends QuestionAdItem {

  private final int index;

  AutoValue_QuestionAdItem(
      int index) {
    this.index = index;
  }

  @Override
  int index() {
    return index;
  }

  @Override
  public String toString() {
    return "QuestionAdItem{"
        + "index=" + index
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QuestionAdItem) {
      QuestionAdItem that = (QuestionAdItem) o;
      return (this.index == that.index());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1, multiplies by 1000003, then XORs the index, so index 5 gives 1000003 ^ 5 =
    // 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index;
    return h$;
  }

}
