/*
 * Row model for a subfield option: an immutable wrapped option plus a mutable selected flag.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;

@AutoValue
public abstract class BalthazarFormSubFieldOptionItem {

    /**
     * Kept outside the value properties, so it can change without affecting equals or hashCode.
     */
    private boolean selected;

    static BalthazarFormSubFieldOptionItem create(FormSubFieldOption subFieldOption) {
        return new AutoValue_BalthazarFormSubFieldOptionItem(subFieldOption);
    }

    abstract FormSubFieldOption subFieldOption();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
