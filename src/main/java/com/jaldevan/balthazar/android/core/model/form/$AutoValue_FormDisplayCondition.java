/*
 * Stores one display condition: a mandatory operator plus optional nested conditions, a criteria
 * name and a list of values. The instances form a tree when conditions holds further instances.
 * The constructor rejects only a null operator. equals, hashCode and toString treat the three
 * optional components null-safely and recurse into nested conditions through their own methods.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import java.util.List;

abstract class $AutoValue_FormDisplayCondition extends FormDisplayCondition {

  private final ConditionOperator operator;

  private final List<FormDisplayCondition> conditions;

  private final String criteriaName;

  private final List<String> conditionValues;

  /**
   * An operator alone is enough to build an instance, so anything reading conditions, criteriaName
   * or conditionValues must handle null for each of them.
   */
  $AutoValue_FormDisplayCondition(
      ConditionOperator operator,
      @Nullable List<FormDisplayCondition> conditions,
      @Nullable String criteriaName,
      @Nullable List<String> conditionValues) {
    if (operator == null) {
      throw new NullPointerException("Null operator");
    }
    this.operator = operator;
    this.conditions = conditions;
    this.criteriaName = criteriaName;
    this.conditionValues = conditionValues;
  }

  @Override
  public ConditionOperator operator() {
    return operator;
  }

  @Nullable
  @Override
  public List<FormDisplayCondition> conditions() {
    return conditions;
  }

  @Nullable
  @Override
  public String criteriaName() {
    return criteriaName;
  }

  @Nullable
  @Override
  public List<String> conditionValues() {
    return conditionValues;
  }

  @Override
  public String toString() {
    return "FormDisplayCondition{"
        + "operator=" + operator + ", "
        + "conditions=" + conditions + ", "
        + "criteriaName=" + criteriaName + ", "
        + "conditionValues=" + conditionValues
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormDisplayCondition) {
      FormDisplayCondition that = (FormDisplayCondition) o;
      // A null list and an empty list are not equal here: null matches only null, while an empty
      // list matches any other empty list.
      return (this.operator.equals(that.operator()))
           && ((this.conditions == null) ? (that.conditions() == null) : this.conditions.equals(that.conditions()))
           && ((this.criteriaName == null) ? (that.criteriaName() == null) : this.criteriaName.equals(that.criteriaName()))
           && ((this.conditionValues == null) ? (that.conditionValues() == null) : this.conditionValues.equals(that.conditionValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.operator.hashCode();
    h$ *= 1000003;
    // Null optional components contribute 0, so an instance whose three optional components are
    // all null hashes from the operator alone.
    h$ ^= (conditions == null) ? 0 : this.conditions.hashCode();
    h$ *= 1000003;
    h$ ^= (criteriaName == null) ? 0 : this.criteriaName.hashCode();
    h$ *= 1000003;
    h$ ^= (conditionValues == null) ? 0 : this.conditionValues.hashCode();
    return h$;
  }

}
