/*
 * A form field view that edits a phone number as a country calling code plus a national number,
 * and reports the result in E.164 form. The view inflates its layout and binds its children, then
 * preselects the country of the default locale. The phone input's text watcher and focus listener
 * forward changes to the OnValueChangedListener. Tapping the country indicator opens a picker
 * dialog listing every region the phone library supports. The pick comes back as an EventBus
 * event, which the view receives only while it is attached to a window. A static owner tag makes
 * sure only the field that opened the picker accepts the result.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker.BalthazarFormSelectListPickerDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker.OnSelectListOptionSelectedEvent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class BalthazarFormFieldPhoneType extends LinearLayout implements BalthazarFormFieldView {

    @BindView(R.id.form_field_phone_edittext) EditText phoneEditText;
    @BindView(R.id.form_field_phone_country_container) View countryIndicatorContainer;
    @BindView(R.id.form_field_phone_country_indicator_label_textview) TextInputLayout countryIndicatorLabelTextView;
    @BindView(R.id.form_field_phone_label_textview) TextInputLayout phoneLabelTextView;
    @BindView(R.id.form_field_phone_country_indicator_edittext) TextView countryIndicatorEditText;
    /**
     * Built lazily on the first picker opening and reused afterwards; it holds one option per
     * supported region with a non-zero calling code.
     */
    private List<FormFieldOption> countryList;
    /**
     * Its value() is the "+" prefix plus the calling code, for example "+33", and that value is
     * prepended to the national number when the field is read. It is null when no calling code is
     * found for the region.
     */
    private FormFieldOption selectedCountryIndicator;
    // The FormField tag of the field whose country picker is open.
    private static Object pickerOwner;
    protected OnValueChangedListener onValueChangedListener;
    @ColorInt private int regularLabelTextColor;
    private TextWatcher textWatcher;
    /**
     * Cached region code of the default locale; it stays null until getDefaultLocaleRegionCode
     * first runs. initView calls that method, so later reads of the field directly have a value.
     */
    private String defaultLocaleRegionCode;

    public BalthazarFormFieldPhoneType(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldPhoneType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldPhoneType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public BalthazarFormFieldPhoneType(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means a detached field gets no picker results. Each
        // register call is paired with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_form_field_phone, this, true);
        // Binding has to follow inflation, because the children looked up by id exist only once
        // the layout is inflated into this view.
        ButterKnife.bind(this, this);

        textWatcher = new EditTextTextWatcher();

        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEditText.addTextChangedListener(textWatcher);
        phoneEditText.setOnFocusChangeListener(new TextFieldOnFocusChangeListener());

        // The container and the indicator text both open the picker, so a tap anywhere on the
        // country part works.
        countryIndicatorContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openListSelectPicker();
            }
        });

        // The indicator is display-only; without focus it cannot raise a keyboard, and taps go to
        // the click listeners.
        countryIndicatorEditText.setFocusableInTouchMode(false);
        countryIndicatorEditText.setFocusable(false);

        String defaultLocaleRegionCode = getDefaultLocaleRegionCode();
        selectedCountryIndicator = createFormFieldOptionForCountry(defaultLocaleRegionCode);
        if (selectedCountryIndicator != null) {
            updateCountryIndicatorText();
        }
    }

    private String getDefaultLocaleRegionCode() {
        if (defaultLocaleRegionCode == null) {
            Locale defaultLocale = Locale.getDefault();
            defaultLocaleRegionCode = defaultLocale.getCountry();
        }
        return defaultLocaleRegionCode;
    }

    /**
     * Returns null when the library reports no calling code (zero or less) for the region. For
     * "FR" the calling code is 33, so the option's value is "+33" and its title is the formatted
     * string built from the localized country name and 33.
     */
    private FormFieldOption createFormFieldOptionForCountry(String regionCode) {
        FormFieldOption option = null;
        int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
        if (callingCode > 0) {
            Locale locale = new Locale("", regionCode);
            String displayCountry = locale.getDisplayCountry(BaseApplication.getApplicationLocale());
            option = FormFieldOption.create(getContext().getString(R.string.profilingScreen_phone_field_country_indicator_value_text, displayCountry, callingCode), "+" + callingCode, null, null, null);
        }
        return option;
    }

    @Override
    public FormFieldValue getValue() {
        return getValueForNationalPhoneNumber(phoneEditText.getText().toString());
    }

    @Override
    public void setValue(FormFieldValue formFieldValue) {
        if (formFieldValue != null) {
            Object value = formFieldValue.value();
            if (value instanceof String) {
                String stringValue = (String) value;
                Phonenumber.PhoneNumber phoneNumber = null;
                try {
                    // Parsing with the default region lets a stored number without a "+" be read
                    // as a local number. A number with its own "+" prefix carries its own country
                    // code.
                    phoneNumber = PhoneNumberUtil.getInstance().parse(stringValue, getDefaultLocaleRegionCode());
                } catch (NumberParseException e) {
                    Timber.e(e, "Impossible to parse phone number : %s", stringValue);
                }
                if (phoneNumber != null) {
                    int countryCode = phoneNumber.getCountryCode();
                    String regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
                    // The country shown is derived from the parsed number's calling code, not from
                    // the default locale. A number stored with +44 therefore switches the
                    // indicator to that code's region.
                    selectedCountryIndicator = createFormFieldOptionForCountry(regionCode);

                    updateCountryIndicatorText();

                    String nationalNumber = PhoneNumberUtil.getInstance().getNationalSignificantNumber(phoneNumber);
                    // The watcher is removed around setText so that restoring a stored value does
                    // not fire onValueChanged as if the user had typed.
                    phoneEditText.removeTextChangedListener(textWatcher);
                    phoneEditText.setText(String.valueOf(nationalNumber));
                    phoneEditText.addTextChangedListener(textWatcher);
                }
            }
        }
    }

    @Override
    public void setErrorState(boolean isInError, String errorMessage) {
        if (isInError) {
            // An empty message is replaced with "." so setError still receives non-empty text,
            // since passing null would clear the error instead.
            phoneLabelTextView.setError(TextUtils.isEmpty(errorMessage) ? "." : errorMessage);
        }
        else {
            phoneLabelTextView.setError(null);
        }
    }

    @NonNull
    private FormFieldValue getValueForNationalPhoneNumber(String nationalPhoneNumber) {
        FormFieldValueString formFieldValueString;
        if (TextUtils.isEmpty(nationalPhoneNumber)) {
            formFieldValueString = FormFieldValueString.create("");
        } else {
            String value = "";
            if (selectedCountryIndicator != null) {
                String countryIndicatorString = selectedCountryIndicator.value();
                String phoneNumberString = countryIndicatorString + nationalPhoneNumber;
                try {
                    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                    Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phoneNumberString, defaultLocaleRegionCode);
                    value = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                } catch (Exception e) {
                    Timber.e(e, "Impossible to parse phone number : %s", phoneNumberString);
                }
            }
            formFieldValueString = FormFieldValueString.create(value);
        }
        return formFieldValueString;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public void setLabel(String label) {
        countryIndicatorLabelTextView.setHint(getContext().getString(R.string.profilingScreen_phone_field_country_indicator_label, label));
        phoneLabelTextView.setHint(label);
    }

    /**
     * Recomputes the full E.164 value from the given national text. Nothing is computed when no
     * listener is set.
     */
    private void onValueChanged(String newNationalPhoneNumber) {
        if (onValueChangedListener != null) {
            FormFieldValue value = getValueForNationalPhoneNumber(newNationalPhoneNumber);
            onValueChangedListener.onValueChanged(this, value);
        }
    }

    private void onFocusChange(View v, boolean hasFocus) {
        if (onValueChangedListener != null) {
            onValueChangedListener.onFocusChanged(this, hasFocus);
        }
    }

    private void openListSelectPicker() {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            // The list is built only when missing or empty, so later openings reuse it.
            if (countryList == null || countryList.isEmpty()) {
                fillCountryList();
            }
            // The static owner is set before showing the dialog, and the selection event is
            // matched against it. Opening another picker overwrites it, so only the latest opener
            // can accept the result.
            pickerOwner = getTag();
            try {
                // Failures while showing the dialog are logged and swallowed, which leaves the
                // field unchanged.
                BalthazarFormSelectListPickerDialogFragment.newInstance(countryList, true).show(((FragmentActivity) context).getSupportFragmentManager(), BalthazarFormSelectListPickerDialogFragment.class.getSimpleName());
            } catch (Exception e) {
                Timber.e(e, "Cannot open countries list");
            }
        }
    }

    /**
     * Each supported region becomes an option unless it has no calling code. The list is then
     * sorted by title with a collator for the application locale, so accented country names sort
     * in that language's order.
     */
    private void fillCountryList() {
        countryList = new ArrayList<>();
        Set<String> supportedRegionList = PhoneNumberUtil.getInstance().getSupportedRegions();
        for (String supportedRegion : supportedRegionList) {
            FormFieldOption formFieldOption = createFormFieldOptionForCountry(supportedRegion);
            if (formFieldOption != null) {
                countryList.add(formFieldOption);
            }
        }
        final Collator collator = Collator.getInstance(BaseApplication.getApplicationLocale());
        Collections.sort(countryList, new Comparator<FormFieldOption>() {
            @Override
            public int compare(FormFieldOption lhs, FormFieldOption rhs) {
                // Null entries sort first, although the loop above never adds one.
                return lhs == null ? -1 : (rhs == null ? 1 : collator.compare(lhs.title(), rhs.title()));
            }
        });

    }

    @OnEditorAction(R.id.form_field_phone_edittext)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing done on the keyboard is reported as losing focus, so the form can validate as
        // if the user had left the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onFocusChange(v, false);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @OnClick(R.id.form_field_phone_country_indicator_edittext)
    public void onCountryIndicatorClicked() {
        openListSelectPicker();
    }

    /**
     * Accepts a pick only if this field opened the picker, the option belongs to its country list,
     * and the option differs from the current one. Re-picking the same country therefore leaves
     * pickerOwner set and fires nothing.
     */
    @Subscribe
    public void onOptionSelected(OnSelectListOptionSelectedEvent event) {
        FormFieldOption selectedOption = event.formFieldOption();

        // Events from other select lists also arrive here; only the field that opened the country
        // picker takes the pick.
        if (pickerOwner != null && pickerOwner.equals(getTag()) && countryList != null
                && countryList.contains(selectedOption) && !selectedOption.equals(selectedCountryIndicator)) {
            pickerOwner = null;
            selectedCountryIndicator = selectedOption;
            updateCountryIndicatorText();
            // The national text is unchanged, but the value is re-reported because its E.164 form
            // depends on the new calling code.
            onValueChanged(phoneEditText.getText().toString());
        }
    }

    /**
     * Only afterTextChanged matters: it reports the whole current text after every edit.
     */
    private class EditTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //EMPTY
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //EMPTY
        }

        @Override
        public void afterTextChanged(Editable s) {
            onValueChanged(s.toString());
        }
    }

    private class TextFieldOnFocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            BalthazarFormFieldPhoneType.this.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Unlike setValue, this keeps the watcher attached, so setting the text also fires
     * onValueChanged.
     */
    public void setPhoneNumber(String nationalPhoneNumber) {
        phoneEditText.setText(nationalPhoneNumber);
    }

    public boolean isPhoneNumberSet() {
        return !TextUtils.isEmpty(phoneEditText.getText());
    }

    /**
     * A null selection shows empty text instead of leaving the previous country visible.
     */
    private void updateCountryIndicatorText() {
        String countryIndicator = "";
        if (selectedCountryIndicator != null) {
            countryIndicator = selectedCountryIndicator.title();
        }
        countryIndicatorEditText.setText(countryIndicator);
    }

    /**
     * The required marker is drawn as the right-hand compound drawable of the phone input; passing
     * 0 for every side removes it.
     */
    public void setRequired(boolean required) {
        if (required) {
            phoneEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.required, 0);
        }
        else {
            phoneEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
