/*
 * Immutable holder for a sub-field option's title and optional value. The constructor rejects a
 * null title, and toString, equals and hashCode are all built from the two fields. The parcelable
 * subclass adds Android parcelling on top of it.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

abstract class $AutoValue_FormSubFieldOption extends FormSubFieldOption {

  private final String title;
  private final String value;

  $AutoValue_FormSubFieldOption(
      String title,
      @Nullable String value) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.value = value;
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

  @Override
  public String toString() {
    return "FormSubFieldOption{"
        + "title=" + title + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormSubFieldOption) {
      FormSubFieldOption that = (FormSubFieldOption) o;
      // Equality accepts any FormSubFieldOption and reads the other object through its accessors.
      // A null value matches only another null value.
      return (this.title.equals(that.title()))
           && (this.value == null ? that.value() == null : this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are mixed by multiplying by 1000003 and then XOR-ing in each hash. For title "a"
    // (hash 97), the first round gives 1000003 ^ 97 = 999970. A null value contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= (value == null) ? 0 : value.hashCode();
    return h;
  }

}
