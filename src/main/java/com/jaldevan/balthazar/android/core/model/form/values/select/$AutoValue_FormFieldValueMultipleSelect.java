/*
 * Holds the chosen options of a multiple-select field and the sub-field answers for each option,
 * rejecting null for either at construction and basing equals, hashCode and toString on both. The
 * Parcel-aware subclass calls this constructor, so every instance built through the create factory
 * passes these checks.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import java.util.List;
import java.util.Map;

abstract class $AutoValue_FormFieldValueMultipleSelect extends FormFieldValueMultipleSelect {

  private final List<String> value;
  private final Map<String, List<String>> subFieldValues;

  $AutoValue_FormFieldValueMultipleSelect(
      List<String> value,
      Map<String, List<String>> subFieldValues) {
    // These checks make both fields non-null, which equals and hashCode rely on without guarding.
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    if (subFieldValues == null) {
      throw new NullPointerException("Null subFieldValues");
    }
    this.subFieldValues = subFieldValues;
  }

  @Override
  public List<String> value() {
    return value;
  }

  @Override
  public Map<String, List<String>> subFieldValues() {
    return subFieldValues;
  }

  @Override
  public String toString() {
    return "FormFieldValueMultipleSelect{"
        + "value=" + value + ", "
        + "subFieldValues=" + subFieldValues
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any FormFieldValueMultipleSelect, so equal contents
    // compare equal across subclasses.
    if (o instanceof FormFieldValueMultipleSelect) {
      FormFieldValueMultipleSelect that = (FormFieldValueMultipleSelect) o;
      return (this.value.equals(that.value()))
           && (this.subFieldValues.equals(that.subFieldValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With an empty list and an empty map (hashes 1 and 0), (1000003 ^ 1) * 1000003 wraps to
    // -722379962, and ^ 0 leaves it unchanged.
    int h = 1;
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    h ^= subFieldValues.hashCode();
    return h;
  }

}
