package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.view.View;

import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

/**
 * Told when a form field's value changes or when it gains or loses focus.
 */
public interface OnValueChangedListener {

    void onValueChanged(View formFieldView, FormFieldValue newValue);

    void onFocusChanged(View formFieldView, boolean hasFocus);
}
