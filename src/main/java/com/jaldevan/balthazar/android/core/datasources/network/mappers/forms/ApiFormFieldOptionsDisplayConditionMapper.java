/*
 * Parses a network display condition into the domain model, recursing into nested groups. The
 * operator string is matched against the ConditionOperator names and falls back to OR when it is
 * missing or unknown. A non-empty conditions list produces a group condition. Otherwise a leaf is
 * built from criteria and the unwrapped value strings.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldOptionDisplayCondition;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValue;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.ConditionOperator;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;

import java.util.ArrayList;
import java.util.List;

public class ApiFormFieldOptionsDisplayConditionMapper implements Mapper<ApiFormFieldOptionDisplayCondition, FormDisplayCondition> {

    @Override
    public FormDisplayCondition map(ApiFormFieldOptionDisplayCondition model) {
        FormDisplayCondition condition;

        if (model == null) {
            condition = null;

        } else {
            ConditionOperator conditionOperator;
            // valueOf is case-sensitive and throws for a null or unknown name. Both cases fall
            // back to OR instead of failing the whole form.
            try {
                conditionOperator = ConditionOperator.valueOf(model.operator);

            } catch (IllegalArgumentException | NullPointerException e) {
                conditionOperator = ConditionOperator.OR;
            }

            List<ApiFormFieldOptionDisplayCondition> conditions = model.conditions;
            // When children are present, the criteria and values at this level are ignored.
            if (conditions != null && !conditions.isEmpty()) {
                condition = FormDisplayCondition.create(conditionOperator,
                        new ListMapper<>(new ApiFormFieldOptionsDisplayConditionMapper()).map(conditions));
            } else {
                List<ApiFormFieldValue> valuesAsObject = model.values;
                List<String> actualValuesList = new ArrayList<>();
                if (valuesAsObject != null) {
                    int valuesAsObjectSize = valuesAsObject.size();
                    for (int i = 0; i < valuesAsObjectSize; i++) {
                        ApiFormFieldValue currentValue = valuesAsObject.get(i);
                        // Null wrappers are skipped, but a wrapper with a null value still adds
                        // null to the list.
                        if (currentValue != null) {
                            actualValuesList.add(currentValue.value);
                        }
                    }
                }
                condition = FormDisplayCondition.create(conditionOperator, model.criteria, actualValuesList);
            }
        }

        return condition;
    }

}
