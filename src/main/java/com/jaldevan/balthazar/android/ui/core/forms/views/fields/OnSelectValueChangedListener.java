package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.view.View;

import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

/**
 * Value listener of select fields, also told which option was just selected.
 */
public interface OnSelectValueChangedListener extends OnValueChangedListener {

    void onSelectOptionSelected(View formFieldView, FormFieldValue formFieldValue, String selectedOptionValue);
}
