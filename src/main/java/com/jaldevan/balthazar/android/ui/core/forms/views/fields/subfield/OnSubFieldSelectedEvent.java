package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;

import java.util.List;

/**
 * Posted when the sub-field dialog closes, with the sub-field options chosen for an option of a
 * field (an empty list when cancelled).
 */
public class OnSubFieldSelectedEvent {

    private final FormField formField;
    private final FormFieldOption formFieldOption;
    private final List<String> selectedSubFieldOptions;

    public OnSubFieldSelectedEvent(FormField formField, FormFieldOption formFieldOption,
                                   List<String> selectedSubFieldOptions) {
        this.formField = formField;
        this.formFieldOption = formFieldOption;
        this.selectedSubFieldOptions = selectedSubFieldOptions;
    }

    public FormField formField() {
        return formField;
    }

    public FormFieldOption formFieldOption() {
        return formFieldOption;
    }

    public List<String> selectedSubFieldOptions() {
        return selectedSubFieldOptions;
    }
}
