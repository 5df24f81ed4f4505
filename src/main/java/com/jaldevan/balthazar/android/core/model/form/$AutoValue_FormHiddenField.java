/*
 * Keeps one hidden field as a mandatory name and value, an optional title and an optional display
 * condition. The constructor rejects a null name or a null value. equals compares all four
 * components through the other side's accessors. hashCode mixes them in declaration order, with
 * nulls contributing 0.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

abstract class $AutoValue_FormHiddenField extends FormHiddenField {

  private final String name;

  private final String title;

  private final String value;

  private final FormDisplayCondition displayCondition;

  /**
   * name is checked before value, so with both null the exception message is "Null name". An empty
   * string passes both checks.
   */
  $AutoValue_FormHiddenField(
      String name,
      @Nullable String title,
      String value,
      @Nullable FormDisplayCondition displayCondition) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.title = title;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    this.displayCondition = displayCondition;
  }

  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Override
  public String value() {
    return value;
  }

  @Nullable
  @Override
  public FormDisplayCondition displayCondition() {
    return displayCondition;
  }

  @Override
  public String toString() {
    return "FormHiddenField{"
        + "name=" + name + ", "
        + "title=" + title + ", "
        + "value=" + value + ", "
        + "displayCondition=" + displayCondition
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormHiddenField) {
      FormHiddenField that = (FormHiddenField) o;
      // A null title or a null displayCondition matches only another null, never an empty title or
      // any condition object.
      return (this.name.equals(that.name()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && (this.value.equals(that.value()))
           && ((this.displayCondition == null) ? (that.displayCondition() == null) : this.displayCondition.equals(that.displayCondition()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= this.value.hashCode();
    h$ *= 1000003;
    h$ ^= (displayCondition == null) ? 0 : this.displayCondition.hashCode();
    return h$;
  }

}
