/*
 * Relays picker input to the view: the autocomplete flag decides which of the two view calls runs,
 * and the options pass straight to the list.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class BalthazarFormSelectListPickerPresenter extends BasePresenter<BalthazarFormSelectListPickerMvp.IView> implements BalthazarFormSelectListPickerMvp.IPresenter {

    @Override
    public void setAutocomplete(boolean autocompleteEnable) {
        if(autocompleteEnable) {
            view.displayAutocompleteEditText();
        }else {
            view.hideAutocompleteEditText();
        }
    }

    @Override
    public void setOptionsToDisplay(List<FormFieldOption> options) {
        view.setItemList(options);
    }

    @Override
    public void onOptionSelected(FormFieldOption option) {
        // The choice is posted on the default EventBus before finishScreen, so listeners elsewhere
        // learn of it through the bus rather than through a return value; a null option is posted
        // as it is.
        EventBus.getDefault().post(new OnSelectListOptionSelectedEvent(option));
        view.finishScreen();
    }
}
