/*
 * Lets callers fetch the sub-field answers tied to one option.
 */
package com.jaldevan.balthazar.android.core.model.form.values.select;

import java.util.List;

public interface FormFieldValueSelect {

    List<String> subFieldValuesForOption(String option);
}
