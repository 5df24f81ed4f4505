/*
 * Abstract display condition exposing an operator plus either nested conditions or a named
 * criterion with its values. Each create overload fills one of these shapes and sets the other
 * shape's properties to null.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.List;

public abstract class FormDisplayCondition implements Parcelable {

    public abstract ConditionOperator operator();
    @Nullable public abstract List<FormDisplayCondition> conditions();
    @Nullable public abstract String criteriaName();
    @Nullable public abstract List<String> conditionValues();

    /**
     * Compound shape: only the operator and the nested list are set.
     */
    public static FormDisplayCondition create(ConditionOperator operator, List<FormDisplayCondition> conditions) {
        return new AutoValue_FormDisplayCondition(operator, conditions, null, null);
    }

    /**
     * Leaf shape: the nested list is null, and the criterion name and its values are set.
     */
    public static FormDisplayCondition create(ConditionOperator operator, String criteriaName, List<String> conditionValues) {
        return new AutoValue_FormDisplayCondition(operator, null, criteriaName, conditionValues);
    }
}
