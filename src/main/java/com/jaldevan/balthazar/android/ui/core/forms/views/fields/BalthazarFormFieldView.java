package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

/**
 * A form field view, driven by BalthazarFormView through its value and error state.
 */
public interface BalthazarFormFieldView {

    FormFieldValue getValue();

    void setValue(FormFieldValue formFieldValue);

    void setErrorState(boolean isInError, String errorMessage);
}
