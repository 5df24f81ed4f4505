/*
 * Contract for the option picker screen: the presenter takes the autocomplete flag, the options
 * and the picked option, and tells the view to show or hide its autocomplete field, fill its list
 * or close.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface BalthazarFormSelectListPickerMvp {

    interface IView extends Mvp.IView {
        void displayAutocompleteEditText();

        void hideAutocompleteEditText();

        void setItemList(List<FormFieldOption> options);

        void finishScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void setAutocomplete(boolean autocomplete);

        void setOptionsToDisplay(List<FormFieldOption> options);

        void onOptionSelected(FormFieldOption option);
    }

}
