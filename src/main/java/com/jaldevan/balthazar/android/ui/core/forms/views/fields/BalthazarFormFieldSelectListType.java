/*
 * A form field that shows one option from a list, chosen in a picker dialog, as read-only text.
 * setOptions supplies the list and setValue matches a stored string against option values.
 * Clicking the field opens the picker and reports focus gained, and autocomplete is taken from the
 * FormField held in the tag. The choice arrives as an EventBus event received while attached. The
 * static pickerOwner tag lets only the opener accept it, after which the new value and a focus
 * loss are reported.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker.BalthazarFormSelectListPickerDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker.OnSelectListOptionSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class BalthazarFormFieldSelectListType extends BalthazarFormFieldAbstractTextType {

    @BindView(R.id.form_field_text_input_layout) TextInputLayout textInputLayout;
    /**
     * Null means nothing is selected; getValue then returns null rather than an empty value.
     */
    private FormFieldOption selectedOption;
    /**
     * Must be set before setValue, because matching a stored value searches this list. With no
     * list, every value leaves the selection empty.
     */
    private List<FormFieldOption> optionsToDisplay;
    // The FormField tag of the field whose picker is open. A form rebuilt after a configuration
    // change tags its fields with equal FormFields, so the pick still reaches the right one.
    private static Object pickerOwner;

    public BalthazarFormFieldSelectListType(Context context) {
        super(context);
    }

    public BalthazarFormFieldSelectListType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalthazarFormFieldSelectListType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the parent's setup with the select layout. Binding must follow inflation, because
     * valueEditText is looked up among the inflated children.
     */
    @Override
    protected void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_form_field_select, this, true);
        ButterKnife.bind(this, this);

        // Clicks on the whole view and on the edit text (bound in onFieldClick) both open the
        // picker.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openListSelectPicker();
            }
        });

        // The text is display-only, so it never takes keyboard focus and typing cannot change it.
        valueEditText.setFocusableInTouchMode(false);
        valueEditText.setFocusable(false);
    }

    public void setRequired(boolean required) {
        if (required) {
            valueEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.required, 0);
        }
        else {
            valueEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public FormFieldValue getValue() {
        return selectedOption == null ? null : FormFieldValueString.create(selectedOption.value());
    }

    @Override
    public void setValue(FormFieldValue formFieldValue) {
        // The selection is cleared first, so a null, non-string or unmatched value ends with empty
        // text instead of keeping the previous choice.
        selectedOption = null;

        if (formFieldValue != null) {
            Object value = formFieldValue.value();
            if (value instanceof String) {
                String stringValue = (String) value;
                FormFieldOption currentOption;
                if (optionsToDisplay != null) {
                    int optionsToDisplaySize = optionsToDisplay.size();
                    for (int i=0; i<optionsToDisplaySize; i++) {
                        currentOption = optionsToDisplay.get(i);
                        // The first option whose value equals the string wins; null entries in the
                        // list are skipped.
                        if (currentOption != null && stringValue.equals(currentOption.value())) {
                            selectedOption = currentOption;
                            break;
                        }
                    }
                }
            }
        }
        updateValueText();
    }

    @Subscribe
    public void onOptionSelected(OnSelectListOptionSelectedEvent event) {
        FormFieldOption eventFormFieldOption = event.formFieldOption();
        // Events for other select lists also arrive; only the field that opened the picker takes
        // the pick, and only options of its own list. Matching relies on FormFieldOption equality.
        if (pickerOwner != null && pickerOwner.equals(getTag()) && optionsToDisplay.contains(eventFormFieldOption)) {
            pickerOwner = null;
            selectedOption = eventFormFieldOption;
            updateValueText();
            // The value is reported before focus loss, so a listener that validates on blur sees
            // the new selection.
            if (onValueChangedListener != null) {
                onValueChangedListener.onValueChanged(BalthazarFormFieldSelectListType.this, getValue());
                onValueChangedListener.onFocusChanged(BalthazarFormFieldSelectListType.this, false);
            }
        }
    }

    @OnClick(R.id.form_field_text_edittext)
    public void onFieldClick() {
        openListSelectPicker();
    }

    public void setOptions(List<FormFieldOption> options) {
        optionsToDisplay = options;
    }

    private void updateValueText() {
        String optionTitle = "";
        if (selectedOption != null) {
            optionTitle = selectedOption.title();
        }
        valueEditText.setText(optionTitle);
    }

    /**
     * Nothing happens unless the context is a FragmentActivity, since the dialog needs its
     * fragment manager. Focus gained is reported before the dialog opens, and the matching loss
     * comes from onOptionSelected.
     */
    private void openListSelectPicker() {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            if (onValueChangedListener != null) {
                onValueChangedListener.onFocusChanged(BalthazarFormFieldSelectListType.this, true);
            }

            // A tag that is not a FormField gives a picker without autocomplete.
            boolean autocomplete = false;
            Object tag = getTag();
            if (tag instanceof FormField) {
                autocomplete = ((FormField)tag).autocomplete();
            }

            // The owner is set even when the tag is null; onOptionSelected then rejects every
            // event, since it needs a non-null owner.
            pickerOwner = tag;
            try {
                BalthazarFormSelectListPickerDialogFragment.newInstance(optionsToDisplay, autocomplete).show(((FragmentActivity) context).getSupportFragmentManager(), BalthazarFormSelectListPickerDialogFragment.class.getSimpleName());
            } catch (Exception e) {
                Timber.e(e, "Cannot open %s", BalthazarFormSelectListPickerDialogFragment.class.getSimpleName());
            }
        }
    }

    public void setLabel(String label) {
        textInputLayout.setHint(label);
    }

    public void setErrorState(boolean isInError, String errorMessage) {
        if (isInError) {
            // Unlike the phone field, a null or empty message is passed through unchanged.
            textInputLayout.setError(errorMessage);
        }
        else {
            textInputLayout.setError(null);
        }
    }
}
