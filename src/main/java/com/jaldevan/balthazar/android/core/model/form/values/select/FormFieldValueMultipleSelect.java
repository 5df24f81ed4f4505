/*
 * Multiple-select form value made of a list of chosen option values and a map from option value to
 * that option's sub-field answers, built through create. subFieldValuesForOption looks up one
 * option in that map.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FormFieldValueMultipleSelect implements FormFieldValue<List<String>>, FormFieldValueSelect, Serializable {

    public static FormFieldValueMultipleSelect create(List<String> values,  Map<String,List<String>> subFieldValues) {
        return new AutoValue_FormFieldValueMultipleSelect(values,subFieldValues);
    }

    @Override
    public abstract List<String> value();

    public abstract Map<String,List<String>> subFieldValues();

    @Override
    public List<String> subFieldValuesForOption(String optionValue)
    {
        // This is the fallback for an option with no entry. For example, a map {"a": ["x"]} gives
        // ["x"] for "a" and a fresh [] for "b".
        List<String> subFieldValuesForChoices = new ArrayList<>();

        Map<String,List<String>>subFieldsValuesForChoices = subFieldValues();
        if(subFieldsValuesForChoices==null)
        {
            return subFieldValuesForChoices;
        }

        if(subFieldsValuesForChoices.containsKey(optionValue))
        {
            subFieldValuesForChoices = subFieldsValuesForChoices.get(optionValue);
        }

        return subFieldValuesForChoices;
    }
}
