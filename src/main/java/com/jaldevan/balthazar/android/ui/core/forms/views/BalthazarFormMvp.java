/*
 * Declares the contract between a form screen and its presenter. The presenter receives field
 * definitions, stored values and media, plus edits, focus changes and option picks. It drives the
 * view by adding, inserting or removing field items, setting per-field error states and reporting
 * whether the whole form is valid.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;
import java.util.Map;

interface BalthazarFormMvp {

    interface IBalthazarFormView extends Mvp.IView {

        void addItem(FormField formField, FormFieldValue formFieldValue, List<MediaWithFile> fieldItemMedias);

        /**
         * Inserts at a display index. The presenter uses this overload when a hidden field becomes
         * visible, and the plain overload to append while building the list.
         */
        void addItem(FormField formField, FormFieldValue formFieldValue, List<MediaWithFile> fieldItemMedias, int position);

        /**
         * Receives only the options whose display condition passes, possibly shuffled when the
         * field asks for random order.
         */
        void addSelectItem(FormField formField, FormFieldValue formFieldValue, List<FormFieldOption> formFieldOptionsToDisplay, List<MediaWithFile> fieldItemMedias);

        void addSelectItem(FormField formField, FormFieldValue formFieldValue, List<FormFieldOption> formFieldOptionsToDisplay, List<MediaWithFile> fieldItemMedias, int position);

        void removeAllItems();

        void removeItem(int position);

        void setFieldErrorState(FormField formField, boolean isError, String errorMessage);

        void notifyFormValidityChanged(boolean isFormValid);

        void displaySubfieldSelection(FormField formField, FormFieldValue formFieldValue, FormFieldOption optionSelected);

        void onSelectSingleChoiceSelected(FormField formField, FormFieldValue formFieldValue);

        void onSchoolContactAcceptanceChanged(Boolean accepted, boolean currentDegreeCollege);
    }

    interface IBalthazarFormPresenter extends Mvp.IPresenter<IBalthazarFormView> {
        /**
         * The presenter keeps this same map, writes edited and default values into it, and removes
         * the values of fields that become hidden.
         */
        void setFormFieldList(List<FormField> formFieldList, @NonNull Map<String, FormFieldValue> currentFormFieldValues, List<MediaWithFile> mediaList);

        void onFieldValueChanged(FormField formField, FormFieldValue newValue);

        void onFieldFocusChange(FormField formField, boolean hasFocus);

        void onFieldOptionSelected(FormField formField, FormFieldValue formFieldValue, String optionValueSelected);

        void refreshFormValidity(boolean forceNotify);
    }
}
