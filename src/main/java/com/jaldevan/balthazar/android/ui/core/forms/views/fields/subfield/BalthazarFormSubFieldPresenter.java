/*
 * Builds the selectable list for one option's sub-field and sends the user's picks back through
 * the default EventBus. setFormInfos must run first, because it stores the field and option and
 * builds itemList, which every other method reads. The view shows the items and routes each tap to
 * onSubFieldOptionsSelected, which flips that item's flag. Validation collects the flagged values,
 * posts an OnSubFieldSelectedEvent and closes the screen. Cancelling posts the same event with an
 * empty list.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormSubField;
import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueSelect;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class BalthazarFormSubFieldPresenter extends BasePresenter<BalthazarFormSubFieldMvp.IView>
        implements BalthazarFormSubFieldMvp.IPresenter {

    /**
     * The field and the option are kept only so they can be echoed back in the posted event.
     */
    private FormField formField;
    private FormFieldOption formFieldOption;
    /**
     * Each item carries its own selection flag, which the toggle, check and validation methods
     * read or change; the list stays null when the option has no sub-field.
     */
    private List<BalthazarFormSubFieldOptionItem> itemList;

    @Override
    public void setFormInfos(FormField formField, FormFieldValue formFieldValue,
                             FormFieldOption formFieldOption) {
        this.formField = formField;
        this.formFieldOption = formFieldOption;

        FormSubField subField = this.formFieldOption.subField();
        // With no sub-field there is nothing to pick, so the screen closes at once and no item
        // list is built.
        if (subField == null) {
            this.view.finishScreen();
        } else {
            this.view.setSubFieldTitle(subField.title());

            List<String> previousSubFieldValues = null;
            // Only a select value holds sub-field values per option; any other value type, or
            // null, leaves nothing preselected.
            if (formFieldValue instanceof FormFieldValueSelect) {
                previousSubFieldValues = ((FormFieldValueSelect) formFieldValue).subFieldValuesForOption(formFieldOption.value());
            }
            // An empty list stands in so that the contains check below simply yields false for
            // every option.
            if (previousSubFieldValues == null) {
                previousSubFieldValues = new ArrayList<>();
            }

            this.itemList = new ArrayList<>();
            List<FormSubFieldOption> subFieldOptions = subField.options();
            for (int i = 0; i < subFieldOptions.size(); i++) {
                FormSubFieldOption subFieldOption = subFieldOptions.get(i);
                // Null options are skipped, so the item list can be shorter than the sub-field's
                // option list.
                if (subFieldOption != null) {
                    BalthazarFormSubFieldOptionItem item = BalthazarFormSubFieldOptionItem.create(subFieldOption);
                    // For example, with previous values ["a","c"] and options a, b, c, items a and
                    // c start selected and b does not.
                    item.setSelected(previousSubFieldValues.contains(subFieldOption.value()));
                    itemList.add(item);
                }
            }

            this.view.setOptionsList(itemList);
        }
    }

    @Override
    public void onSubFieldOptionsSelected(BalthazarFormSubFieldOptionItem itemSelected) {
        // This is a toggle, so a second tap on the same item clears it again.
        itemSelected.setSelected(!itemSelected.isSelected());
        view.notifyItemChanged(itemSelected);
    }

    @Override
    public boolean hasSelectedItems() {
        // The loop stops at the first selected item; an empty list returns false.
        boolean hasSelection = false;
        int itemListSize = itemList.size();
        for (int i = 0; i < itemListSize; i++) {
            BalthazarFormSubFieldOptionItem currentItem = itemList.get(i);
            if (currentItem.isSelected()) {
                hasSelection = true;
                break;
            }
        }

        return hasSelection;
    }

    @Override
    public void onValidateButtonClicked() {
        // The selected values are kept in the items' list order.
        List<String> selectedSubFieldOptions = new ArrayList<>();
        int itemListSize = itemList.size();
        for (int i = 0; i < itemListSize; i++) {
            BalthazarFormSubFieldOptionItem currentItem = itemList.get(i);
            if (currentItem.isSelected()) {
                selectedSubFieldOptions.add(currentItem.subFieldOption().value());
            }
        }

        // The event is posted before the screen closes, so listeners receive the values while this
        // screen is still open.
        EventBus.getDefault().post(new OnSubFieldSelectedEvent(formField, formFieldOption, selectedSubFieldOptions));
        this.view.finishScreen();
    }

    @Override
    public void onCancel() {
        // A cancel still posts an event, with an empty selection rather than none, so listeners
        // can clear the option's sub-values; this method does not close the screen itself.
        EventBus.getDefault().post(new OnSubFieldSelectedEvent(formField, formFieldOption, new ArrayList<String>()));
    }
}
