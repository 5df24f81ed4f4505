/*
 * Holds one sub-field: an optional title and two mandatory lists, its options and its validations.
 * The constructor rejects a null list of either kind. equals and hashCode walk title, options and
 * validation in that order, comparing each list element through its own equals.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import java.util.List;

abstract class $AutoValue_FormSubField extends FormSubField {

  private final String title;

  private final List<FormSubFieldOption> options;

  private final List<FormFieldValidation> validation;

  /**
   * options is checked before validation, so with both null the message is "Null options". Empty
   * lists are accepted and stored as given.
   */
  $AutoValue_FormSubField(
      @Nullable String title,
      List<FormSubFieldOption> options,
      List<FormFieldValidation> validation) {
    this.title = title;
    if (options == null) {
      throw new NullPointerException("Null options");
    }
    this.options = options;
    if (validation == null) {
      throw new NullPointerException("Null validation");
    }
    this.validation = validation;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Override
  public List<FormSubFieldOption> options() {
    return options;
  }

  @Override
  public List<FormFieldValidation> validation() {
    return validation;
  }

  @Override
  public String toString() {
    return "FormSubField{"
        + "title=" + title + ", "
        + "options=" + options + ", "
        + "validation=" + validation
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormSubField) {
      FormSubField that = (FormSubField) o;
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && (this.options.equals(that.options()))
           && (this.validation.equals(that.validation()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null title contributes 0, so the result then comes only from the two list hashes mixed
    // through the 1000003 multiplier.
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= this.options.hashCode();
    h$ *= 1000003;
    h$ ^= this.validation.hashCode();
    return h$;
  }

}
