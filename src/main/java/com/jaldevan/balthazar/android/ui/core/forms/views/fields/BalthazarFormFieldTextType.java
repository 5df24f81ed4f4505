/*
 * Builds a text form field on the shared text-field base. It watches the edit text and reports
 * each trimmed value, focus changes and the keyboard Done action to onValueChangedListener, while
 * setValue writes values in without echoing them back. A tap anywhere on the field moves focus to
 * the edit text and asks for the soft keyboard. The bound TextInputLayout shows the label and
 * error message, and the edit text's drawable shows the required marker.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class BalthazarFormFieldTextType extends BalthazarFormFieldAbstractTextType {

    @BindView(R.id.form_field_text_input_layout)
    TextInputLayout textInputLayout;

    /**
     * Held so that setValue can remove and re-add this exact watcher instance.
     */
    private TextWatcher textWatcher;

    public BalthazarFormFieldTextType(Context context) {
        super(context);
    }

    public BalthazarFormFieldTextType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalthazarFormFieldTextType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputType(int inputTypeFlag) {
        valueEditText.setInputType(inputTypeFlag);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // Makes the whole field area a tap target that hands focus to the edit text.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEditText();
            }
        });

        textWatcher = new EditTextTextWatcher();
        valueEditText.addTextChangedListener(textWatcher);
        valueEditText.setOnFocusChangeListener(new TextFieldOnFocusChangeListener());
    }

    private void focusEditText() {
        valueEditText.requestFocus();
        // SHOW_IMPLICIT makes this a soft request that the system may decline.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(valueEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onValueChanged(String s) {
        if (onValueChangedListener != null) {
            // Trimmed again here, so a value of "  ab " reaches the listener as "ab" whichever
            // path called this.
            onValueChangedListener.onValueChanged(this, FormFieldValueString.create(s.trim()));
        }
    }

    private void onFocusChange(View view, boolean hasFocus) {
        if (onValueChangedListener != null) {
            onValueChangedListener.onFocusChanged(this, hasFocus);
        }
    }

    @OnEditorAction(R.id.form_field_text_edittext)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done is reported as a loss of focus, so listeners that act on blur also run when the
        // user confirms from the keyboard, even if the edit text keeps focus.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onFocusChange(view, false);
        }
        // Returning false leaves the action unconsumed, so the TextView still applies its own
        // handling for it.
        return false;
    }

    @Override
    public FormFieldValue getValue() {
        // Reads the live text rather than a cached value, trimmed to match what the watcher
        // reports.
        return FormFieldValueString.create(valueEditText.getText().toString().trim());
    }

    @Override
    public void setValue(FormFieldValue formFieldValue) {
        // Null values and values whose payload is not a String are ignored, and the current text
        // stays as it is.
        if (formFieldValue != null) {
            Object value = formFieldValue.value();
            if (value instanceof String) {
                String stringValue = (String) value;

                // Detach edittext from this listener, then re-attach it to avoid ping-pong of events.
                valueEditText.removeTextChangedListener(textWatcher);
                valueEditText.setText(stringValue.trim());
                valueEditText.addTextChangedListener(textWatcher);
            }
        }
    }

    public void setRequired(boolean required) {
        if (required) {
            // The marker goes in the right-hand drawable slot, and passing 0 for every slot
            // removes it.
            valueEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.required, 0);
        } else {
            valueEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setLabel(String label) {
        textInputLayout.setHint(label);
    }

    @Override
    public void setErrorState(boolean isInError, String errorMessage) {
        // The message is wrapped in the font named by a string resource before it is shown.
        textInputLayout.setError(UIUtils.wrapInCustomfont(textInputLayout.getContext(),  errorMessage, textInputLayout.getContext().getString(R.string.fontAvenirRoman)));
    }

    private class TextFieldOnFocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Qualified with the outer class because a plain call would resolve to this listener's
            // own onFocusChange and recurse.
            BalthazarFormFieldTextType.this.onFocusChange(v, hasFocus);
        }
    }

    private class EditTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            onValueChanged(s.toString().trim());
        }
    }
}
