/*
 * Immutable record pairing a form id and form type with a string-keyed map of values. All three
 * are required at construction. equals and hashCode combine them, so two records match only when
 * id, type and every map entry match.
 */
package com.jaldevan.balthazar.android.core.model.form;

import java.util.Map;

final class AutoValue_FormToSynchronize extends FormToSynchronize {

  private final String formId;
  private final FormType formType;
  private final Map<String, Object> formValues;

  AutoValue_FormToSynchronize(
      String formId,
      FormType formType,
      Map<String, Object> formValues) {
    if (formId == null) {
      throw new NullPointerException("Null formId");
    }
    this.formId = formId;
    if (formType == null) {
      throw new NullPointerException("Null formType");
    }
    this.formType = formType;
    if (formValues == null) {
      throw new NullPointerException("Null formValues");
    }
    // The caller's map is kept as the same reference, not copied. Later changes to that map
    // therefore show in formValues, toString, equals and hashCode.
    this.formValues = formValues;
  }

  @Override
  public String formId() {
    return formId;
  }

  @Override
  public FormType formType() {
    return formType;
  }

  @Override
  public Map<String, Object> formValues() {
    return formValues;
  }

  @Override
  public String toString() {
    return "FormToSynchronize{"
        + "formId=" + formId + ", "
        + "formType=" + formType + ", "
        + "formValues=" + formValues
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormToSynchronize) {
      FormToSynchronize that = (FormToSynchronize) o;
      return (this.formId.equals(that.formId()))
           && (this.formType.equals(that.formType()))
           && (this.formValues.equals(that.formValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= formId.hashCode();
    h *= 1000003;
    h ^= formType.hashCode();
    h *= 1000003;
    // By the Map contract, a map's hashCode is the sum of its entries' hashes, so entry order does
    // not affect this result.
    h ^= formValues.hashCode();
    return h;
  }

}
