/*
 * Holds the single chosen option of a select field and the sub-field answers that go with it,
 * rejecting null for either and deriving equals, hashCode and toString from both fields.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import java.util.List;

abstract class $AutoValue_FormFieldValueSingleSelect extends FormFieldValueSingleSelect {

  private final String value;
  private final List<String> subFieldValues;

  $AutoValue_FormFieldValueSingleSelect(
      String value,
      List<String> subFieldValues) {
    // After construction both fields are non-null, so equals, hashCode and subFieldValuesForOption
    // can dereference them directly.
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
  public String value() {
    return value;
  }

  @Override
  public List<String> subFieldValues() {
    return subFieldValues;
  }

  @Override
  public String toString() {
    return "FormFieldValueSingleSelect{"
        + "value=" + value + ", "
        + "subFieldValues=" + subFieldValues
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormFieldValueSingleSelect) {
      FormFieldValueSingleSelect that = (FormFieldValueSingleSelect) o;
      return (this.value.equals(that.value()))
           && (this.subFieldValues.equals(that.subFieldValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field's hash, letting int overflow
    // wrap; the field order here matches equals.
    int h = 1;
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    h ^= subFieldValues.hashCode();
    return h;
  }

}
