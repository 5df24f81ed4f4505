/*
 * Parcelable concrete display condition. writeToParcel writes the operator, the nested conditions,
 * the criterion name and the condition values with writeValue. CREATOR reads them back in the same
 * order to rebuild the condition.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_FormDisplayCondition extends $AutoValue_FormDisplayCondition {
  private static final ClassLoader CL = AutoValue_FormDisplayCondition.class.getClassLoader();

  public AutoValue_FormDisplayCondition(
      ConditionOperator operator,
      @Nullable List<FormDisplayCondition> conditions,
      @Nullable String criteriaName,
      @Nullable List<String> conditionValues) {
    super(operator, conditions, criteriaName, conditionValues);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormDisplayCondition> CREATOR = new Creator<AutoValue_FormDisplayCondition>() {
    @Override
    public AutoValue_FormDisplayCondition createFromParcel(Parcel in) {
      return new AutoValue_FormDisplayCondition(in);
    }

    @Override
    public AutoValue_FormDisplayCondition[] newArray(int size) {
      return new AutoValue_FormDisplayCondition[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.operator());
    // Nested conditions are written as a list of this same Parcelable type. Reading them back
    // therefore recurses through this CREATOR, using CL to locate it. Null properties are written
    // with writeValue's null tag and come back as null.
    dest.writeValue(this.conditions());
    dest.writeValue(this.criteriaName());
    dest.writeValue(this.conditionValues());
  }

  private AutoValue_FormDisplayCondition(Parcel in) {
    this(
        (ConditionOperator) in.readValue(CL),
        (List<FormDisplayCondition>) in.readValue(CL),
        (String) in.readValue(CL),
        (List<String>) in.readValue(CL));
  }
}
