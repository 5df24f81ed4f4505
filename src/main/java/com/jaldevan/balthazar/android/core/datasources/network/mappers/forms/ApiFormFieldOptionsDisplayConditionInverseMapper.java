/*
 * Serializes a domain display condition tree into its network form. A condition either holds child
 * conditions, which are mapped recursively by a new instance of this mapper, or is a leaf. A leaf
 * has a criteria name and plain string values, each wrapped into an ApiFormFieldValue. For any
 * non-null model the operator is written as the enum's toString text.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldOptionDisplayCondition;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValue;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;

import java.util.ArrayList;
import java.util.List;

public class ApiFormFieldOptionsDisplayConditionInverseMapper implements Mapper<FormDisplayCondition, ApiFormFieldOptionDisplayCondition> {

    @Override
    public ApiFormFieldOptionDisplayCondition map(FormDisplayCondition model) {
        ApiFormFieldOptionDisplayCondition result;

        if (model == null) {
            result = null;
        } else {
            result = new ApiFormFieldOptionDisplayCondition();
            result.operator = model.operator().toString();

            List<FormDisplayCondition> conditions = model.conditions();
            // A null or empty child list marks a leaf, and then conditions stays unset. For a
            // group, criteria and values stay unset instead.
            if (conditions == null || conditions.isEmpty()) {
                result.criteria = model.criteriaName();
                // A leaf always gets a values list, which is empty when the model has no values;
                // for example ["x", "y"] becomes two entries whose values are x and y.
                result.values = new ArrayList<>();
                List<String> modelValues = model.conditionValues();
                if (modelValues != null) {
                    int modelValuesSize = modelValues.size();
                    for (int i = 0; i < modelValuesSize; i++) {
                        String currentValue = modelValues.get(i);
                        ApiFormFieldValue fieldValue = new ApiFormFieldValue();
                        fieldValue.value = currentValue;
                        result.values.add(fieldValue);
                    }
                }
            } else {
                result.conditions = new ListMapper<>(new ApiFormFieldOptionsDisplayConditionInverseMapper()).map(model.conditions());
            }
        }

        return result;
    }

}
