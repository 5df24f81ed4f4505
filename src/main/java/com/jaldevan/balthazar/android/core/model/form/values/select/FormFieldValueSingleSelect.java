/*
 * Single-select form value made of one chosen option plus its sub-field answers, built through
 * create. Sub-field answers are reported only for the option that was chosen.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class FormFieldValueSingleSelect implements FormFieldValue<String>, FormFieldValueSelect, Serializable {

    public static FormFieldValueSingleSelect create(String value, List<String> subFieldValues ) {
        return new AutoValue_FormFieldValueSingleSelect(value,subFieldValues);
    }

    @Override
    public abstract String value();

    public abstract List<String> subFieldValues();

    @Override
    public List<String> subFieldValuesForOption(String optionValue)
    {

        List<String> subFieldValuesForChoices;

        // value() is never null, so a null optionValue gives the empty list. A match returns the
        // stored list itself, not a copy.
        if(value().equals(optionValue))
        {
            subFieldValuesForChoices= subFieldValues();
        }
        else
        {
            //Sub fields are not relevant
            subFieldValuesForChoices = new ArrayList<>();
        }
        return subFieldValuesForChoices;
    }

}
