/*
 * Declares what the sub-field dialog and its presenter say to each other. The presenter gets the
 * field, its current value and the chosen option through setFormInfos. It then fills the view with
 * a title and a list of option items, and is told of taps, validation and cancel. It updates the
 * view through notifyItemChanged and finishScreen.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the sub-field dialog of a select option and its presenter.
 */
interface BalthazarFormSubFieldMvp {

    interface IView extends Mvp.IView {
        void setSubFieldTitle(String subfieldTitle);

        void setOptionsList(List<BalthazarFormSubFieldOptionItem> options);

        /**
         * Asks the view to redraw just the given item, for instance after its selection flag
         * changes.
         */
        void notifyItemChanged(BalthazarFormSubFieldOptionItem itemChanged);

        void finishScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void setFormInfos(FormField formField, FormFieldValue formFieldValue, FormFieldOption formFieldOption);

        void onSubFieldOptionsSelected(BalthazarFormSubFieldOptionItem itemSelected);

        /**
         * Lets the view ask whether any option item is currently selected.
         */
        boolean hasSelectedItems();

        void onValidateButtonClicked();

        void onCancel();
    }
}
