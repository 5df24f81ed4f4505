/*
 * Shows a date in a form field as long-style text for the locale and lets the user change it
 * through a date picker dialog. A click on the field or its text box calls openDatePicker, which
 * stores the field's tag in the static pickerOwner and shows DatePickerDialogFragment; the chosen
 * date comes back as an OnDateSetEvent on the default EventBus. Every attached date field receives
 * that event, and onDateSet acts only in the field whose tag equals pickerOwner: it stores the
 * date, updates the text and notifies the listener. setValue fills the field from a date or an ISO
 * 8601 string without notifying anyone.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueDate;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;
import com.jaldevan.balthazar.android.ui.core.forms.DatePickerDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.OnDateSetEvent;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BalthazarFormFieldDateType extends BalthazarFormFieldAbstractTextType {

    @BindView(R.id.form_field_text_input_layout)
    TextInputLayout textInputLayout;

    private DateFormat dateFormat;
    /**
     * Null until a date is picked or set; while null, getValue returns null and null is what the
     * picker receives.
     */
    private Calendar dateSelected;

    // The FormField tag of the field whose picker is open. A form rebuilt after a configuration
    // change tags its fields with equal FormFields, so the date still reaches the right one.
    private static Object pickerOwner;

    public BalthazarFormFieldDateType(Context context) {
        super(context);
        // DateFormat.LONG uses the default locale's long style, so the same date shows as
        // different text in different locales.
        dateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG);
        dateSelected = null;
    }

    public BalthazarFormFieldDateType(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG);
        dateSelected = null;
    }

    public BalthazarFormFieldDateType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG);
        dateSelected = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field receives OnDateSetEvent only while attached. onDateSet ignores it unless this
        // field opened the latest picker.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the register in onAttachedToWindow. pickerOwner is not cleared here, so
        // a field attached later with an equal tag still takes the pending date.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // Clicks on the field's own area open the picker here, and clicks on its text box do the
        // same through the binder.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });

        // With focus turned off, a tap on the text box neither focuses it nor brings up the
        // keyboard, so the date can change only through the picker; the calendar icon sits at the
        // end of the box.
        valueEditText.setFocusableInTouchMode(false);
        valueEditText.setFocusable(false);
        valueEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
    }

    @OnClick(R.id.form_field_text_edittext)
    public void onFieldClick() {
        openDatePicker();
    }

    /**
     * Does nothing when the context is not a FragmentActivity, because the dialog needs its
     * support fragment manager. Otherwise it reports focus gained before showing the picker, and
     * onDateSet reports focus lost once a date arrives.
     */
    private void openDatePicker() {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            if (onValueChangedListener != null) {
                onValueChangedListener.onFocusChanged(this, true);
            }
            // A field without a tag stores null here, and onDateSet then ignores every date meant
            // for it.
            pickerOwner = getTag();
            DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(dateSelected);
            datePickerDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DatePickerDialogFragment");
        }
    }

    @Subscribe
    public void onDateSet(OnDateSetEvent onDateSetEvent) {
        // This check is needed because the event reaches every registered date field, not just the
        // one that opened the picker.
        if (pickerOwner == null || !pickerOwner.equals(getTag())) {
            return;
        }
        // Cleared so that no field takes a further event until some field opens a picker again.
        pickerOwner = null;
        // Calendar.getInstance starts at the current moment and only year, month and day are
        // replaced, so the time of day stays that of the pick. Calendar.MONTH counts from zero, so
        // the event's monthOfYear must too, with 0 meaning January.
        dateSelected = Calendar.getInstance();
        dateSelected.set(Calendar.YEAR, onDateSetEvent.year());
        dateSelected.set(Calendar.MONTH, onDateSetEvent.monthOfYear());
        dateSelected.set(Calendar.DAY_OF_MONTH, onDateSetEvent.dayOfMonth());
        updateDateText();

        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(this, getValue());
            onValueChangedListener.onFocusChanged(this, false);
        }
    }

    @Override
    public FormFieldValue getValue() {
        // Each call wraps the selection's time in a new FormFieldValueDate.
        return (dateSelected == null ? null : FormFieldValueDate.create(dateSelected.getTime()));
    }

    /**
     * A date is used as given, and a string is parsed as ISO 8601. A string that fails to parse, a
     * value of another type, or null leaves the current selection and text unchanged, so this
     * method cannot clear the field. No listener is notified.
     */
    @Override
    public void setValue(FormFieldValue formFieldValue) {
        if (formFieldValue instanceof FormFieldValueDate) {
            Date date = ((FormFieldValueDate) formFieldValue).value();
            dateSelected = Calendar.getInstance();
            dateSelected.setTime(date);
            updateDateText();
        } else if (formFieldValue instanceof FormFieldValueString) {
            Date date = ISO8601DateFormatter.parseISOString(((FormFieldValueString) formFieldValue).value());
            if (date != null) {
                dateSelected = Calendar.getInstance();
                dateSelected.setTime(date);
                updateDateText();
            }
        }
    }

    /**
     * Needs dateSelected to be set; both callers assign it just before calling.
     */
    private void updateDateText() {
        valueEditText.setText(dateFormat.format(dateSelected.getTime()));
    }

    /**
     * Sets the hint text exactly as given, without the custom font that the error text uses.
     */
    public void setLabel(String label) {
        textInputLayout.setHint(label);
    }

    /**
     * isInError is not read; the message shown is errorMessageText in the font named by
     * fontAvenirRoman, whatever the flag.
     */
    @Override
    public void setErrorState(boolean isInError, String errorMessageText) {
        String customFont = textInputLayout.getContext().getString(R.string.fontAvenirRoman);
        CharSequence formattedErrorMessage = UIUtils.wrapInCustomfont(textInputLayout.getContext(), errorMessageText, customFont);
        textInputLayout.setError(formattedErrorMessage);
    }
}
