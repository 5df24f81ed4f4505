/*
 * Describes one validation rule: an optional regular expression, an optional minimum of any type,
 * an optional error message, an int max and an optional Boolean required flag. Nothing is
 * null-checked, so an instance with every reference null is accepted. equals, hashCode and
 * toString treat each reference null-safely in declaration order.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import java.util.regex.Pattern;

abstract class $AutoValue_FormFieldValidation extends FormFieldValidation {

  private final Pattern control;

  /**
   * Typed as Object, so equality and hashing depend on the runtime type stored. For example, an
   * Integer 5 and a Long 5 are not equal.
   */
  private final Object minimumValue;

  private final String errorMessage;

  private final int max;

  /**
   * The boxed Boolean gives three states: true, false, or null when unset. In equals, null matches
   * only null.
   */
  private final Boolean required;

  $AutoValue_FormFieldValidation(
      @Nullable Pattern control,
      @Nullable Object minimumValue,
      @Nullable String errorMessage,
      int max,
      @Nullable Boolean required) {
    this.control = control;
    this.minimumValue = minimumValue;
    this.errorMessage = errorMessage;
    this.max = max;
    this.required = required;
  }

  @Nullable
  @Override
  public Pattern control() {
    return control;
  }

  @Nullable
  @Override
  public Object minimumValue() {
    return minimumValue;
  }

  @Nullable
  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @Override
  public int max() {
    return max;
  }

  @Nullable
  @Override
  public Boolean required() {
    return required;
  }

  @Override
  public String toString() {
    return "FormFieldValidation{"
        + "control=" + control + ", "
        + "minimumValue=" + minimumValue + ", "
        + "errorMessage=" + errorMessage + ", "
        + "max=" + max + ", "
        + "required=" + required
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormFieldValidation) {
      FormFieldValidation that = (FormFieldValidation) o;
      return ((this.control == null) ? (that.control() == null) : this.control.equals(that.control()))
           && ((this.minimumValue == null) ? (that.minimumValue() == null) : this.minimumValue.equals(that.minimumValue()))
           && ((this.errorMessage == null) ? (that.errorMessage() == null) : this.errorMessage.equals(that.errorMessage()))
           && (this.max == that.max())
           && ((this.required == null) ? (that.required() == null) : this.required.equals(that.required()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (control == null) ? 0 : this.control.hashCode();
    h$ *= 1000003;
    h$ ^= (minimumValue == null) ? 0 : this.minimumValue.hashCode();
    h$ *= 1000003;
    h$ ^= (errorMessage == null) ? 0 : this.errorMessage.hashCode();
    h$ *= 1000003;
    // max is XORed in raw. With all references null and max 3, this step yields the running
    // product XOR 3 before the last multiplication.
    h$ ^= this.max;
    h$ *= 1000003;
    h$ ^= (required == null) ? 0 : this.required.hashCode();
    return h$;
  }

}
