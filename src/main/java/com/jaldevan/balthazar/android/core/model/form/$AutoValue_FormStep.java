/*
 * Groups one form step: an optional name and title and a mandatory list of FormField, which the
 * constructor null-checks and stores as given. equals and hashCode cover the three components in
 * order. Two steps therefore match only when their field lists are equal element by element in the
 * same order.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import java.util.List;

abstract class $AutoValue_FormStep extends FormStep {

  private final String name;

  private final String title;

  private final List<FormField> fieldList;

  /**
   * name and title may both be null, so a step with only fields is accepted. An empty fieldList
   * also passes the null check.
   */
  $AutoValue_FormStep(
      @Nullable String name,
      @Nullable String title,
      List<FormField> fieldList) {
    this.name = name;
    this.title = title;
    if (fieldList == null) {
      throw new NullPointerException("Null fieldList");
    }
    this.fieldList = fieldList;
  }

  @Nullable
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
  public List<FormField> fieldList() {
    return fieldList;
  }

  @Override
  public String toString() {
    return "FormStep{"
        + "name=" + name + ", "
        + "title=" + title + ", "
        + "fieldList=" + fieldList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormStep) {
      FormStep that = (FormStep) o;
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && (this.fieldList.equals(that.fieldList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= this.fieldList.hashCode();
    return h$;
  }

}
