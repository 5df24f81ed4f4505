/*
 * Value implementation for the subfield option item: it wraps one non-null FormSubFieldOption and
 * bases equality, hashing and text form on it alone. The selected flag held in the base class
 * plays no part, so two items wrapping equal options compare equal whatever their selection.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;

final class AutoValue_BalthazarFormSubFieldOptionItem extends BalthazarFormSubFieldOptionItem {

  private final FormSubFieldOption subFieldOption;

  AutoValue_BalthazarFormSubFieldOptionItem(
      FormSubFieldOption subFieldOption) {
    if (subFieldOption == null) {
      throw new NullPointerException("Null subFieldOption");
    }
    this.subFieldOption = subFieldOption;
  }

  @Override
   FormSubFieldOption subFieldOption() {
    return subFieldOption;
  }

  @Override
  public String toString() {
    return "BalthazarFormSubFieldOptionItem{"
        + "subFieldOption=" + subFieldOption
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BalthazarFormSubFieldOptionItem) {
      BalthazarFormSubFieldOptionItem that = (BalthazarFormSubFieldOptionItem) o;
      return this.subFieldOption.equals(that.subFieldOption());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // With a single property the hash works out to (1 * 1000003) ^ subFieldOption.hashCode().
    h *= 1000003;
    h ^= this.subFieldOption.hashCode();
    return h;
  }

}
