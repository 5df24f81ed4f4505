/*
 * Stores one selectable option of a field: a mandatory title and an optional value, icon media,
 * display condition and sub-field. The constructor rejects only a null title. equals and hashCode
 * cover all five components in declaration order, comparing the four optional ones null-safely.
 * Any embedded FormSubField or FormDisplayCondition is compared through its own equals.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

abstract class $AutoValue_FormFieldOption extends FormFieldOption {

  private final String title;

  private final String value;

  private final ContentChild iconMedia;

  private final FormDisplayCondition displayCondition;

  private final FormSubField subField;

  /**
   * title is the only required component, so an option may carry nothing but its title, with its
   * value left null.
   */
  $AutoValue_FormFieldOption(
      String title,
      @Nullable String value,
      @Nullable ContentChild iconMedia,
      @Nullable FormDisplayCondition displayCondition,
      @Nullable FormSubField subField) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.value = value;
    this.iconMedia = iconMedia;
    this.displayCondition = displayCondition;
    this.subField = subField;
  }

  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public String value() {
    return value;
  }

  @Nullable
  @Override
  public ContentChild iconMedia() {
    return iconMedia;
  }

  @Nullable
  @Override
  public FormDisplayCondition displayCondition() {
    return displayCondition;
  }

  @Nullable
  @Override
  public FormSubField subField() {
    return subField;
  }

  @Override
  public String toString() {
    return "FormFieldOption{"
        + "title=" + title + ", "
        + "value=" + value + ", "
        + "iconMedia=" + iconMedia + ", "
        + "displayCondition=" + displayCondition + ", "
        + "subField=" + subField
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormFieldOption) {
      FormFieldOption that = (FormFieldOption) o;
      // The title check comes first and short-circuits, so options with different titles never
      // reach the nested displayCondition or subField comparisons.
      return (this.title.equals(that.title()))
           && ((this.value == null) ? (that.value() == null) : this.value.equals(that.value()))
           && ((this.iconMedia == null) ? (that.iconMedia() == null) : this.iconMedia.equals(that.iconMedia()))
           && ((this.displayCondition == null) ? (that.displayCondition() == null) : this.displayCondition.equals(that.displayCondition()))
           && ((this.subField == null) ? (that.subField() == null) : this.subField.equals(that.subField()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.title.hashCode();
    h$ *= 1000003;
    // A null component contributes 0. With title "a" (hash 97) and every optional component null,
    // the first step gives 1000003 ^ 97 = 999970, and each later step only multiplies by 1000003.
    h$ ^= (value == null) ? 0 : this.value.hashCode();
    h$ *= 1000003;
    h$ ^= (iconMedia == null) ? 0 : this.iconMedia.hashCode();
    h$ *= 1000003;
    h$ ^= (displayCondition == null) ? 0 : this.displayCondition.hashCode();
    h$ *= 1000003;
    h$ ^= (subField == null) ? 0 : this.subField.hashCode();
    return h$;
  }

}
