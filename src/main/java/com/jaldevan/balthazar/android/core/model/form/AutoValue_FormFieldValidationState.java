/*
 * Immutable result of validating one form field: the field itself, whether it passed, and an error
 * message. Construction rejects a null field or a null message. equals and hashCode combine all
 * three properties, so two states are equal only when field, outcome and message all match.
 */
package com.jaldevan.balthazar.android.core.model.form;

final class AutoValue_FormFieldValidationState extends FormFieldValidationState {

  private final FormField formField;
  private final boolean isValid;
  private final String errorMessage;

  AutoValue_FormFieldValidationState(
      FormField formField,
      boolean isValid,
      String errorMessage) {
    if (formField == null) {
      throw new NullPointerException("Null formField");
    }
    this.formField = formField;
    this.isValid = isValid;
    // The message must be non-null even for a valid state.
    if (errorMessage == null) {
      throw new NullPointerException("Null errorMessage");
    }
    this.errorMessage = errorMessage;
  }

  @Override
  public FormField formField() {
    return formField;
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @Override
  public String toString() {
    return "FormFieldValidationState{"
        + "formField=" + formField + ", "
        + "isValid=" + isValid + ", "
        + "errorMessage=" + errorMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormFieldValidationState) {
      FormFieldValidationState that = (FormFieldValidationState) o;
      return (this.formField.equals(that.formField()))
           && (this.isValid == that.isValid())
           && (this.errorMessage.equals(that.errorMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= formField.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the flag is
    // mixed in the same way a boxed Boolean would be.
    h ^= isValid ? 1231 : 1237;
    h *= 1000003;
    h ^= errorMessage.hashCode();
    return h;
  }

}
