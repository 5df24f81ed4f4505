/*
 * Immutable holder of the maximum grade, equal to any AnnalsCorrectionInfo with the same grade.
 */
package com.jaldevan.balthazar.android.core.model.content;

final class AutoValue_AnnalsCorrectionInfo extends AnnalsCorrectionInfo {

  private final int maxGrade;

  AutoValue_AnnalsCorrectionInfo(
      int maxGrade) {
    this.maxGrade = maxGrade;
  }

  @Override
  public int maxGrade() {
    return maxGrade;
  }

  @Override
  public String toString() {
    return "AnnalsCorrectionInfo{"
        + "maxGrade=" + maxGrade
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnnalsCorrectionInfo) {
      AnnalsCorrectionInfo that = (AnnalsCorrectionInfo) o;
      return (this.maxGrade == that.maxGrade());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: maxGrade 20 gives 1000003 XOR 20 = 1000023, since the two values share no set bits.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= maxGrade;
    return h$;
  }

}
