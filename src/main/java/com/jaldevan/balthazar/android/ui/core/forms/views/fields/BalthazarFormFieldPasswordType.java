/*
 * A form field for password entry: it inflates its layout into this vertical LinearLayout, binds
 * the views, and reports edits and focus to an OnValueChangedListener. Each edit sends the full
 * text as a FormFieldValueString through the text watcher. Focus changes come from the password
 * box's focus listener, and the keyboard's Done action is reported as focus lost. setValue writes
 * text with the watcher removed, so it reports nothing. Labels and error messages appear in the
 * text input layout in a custom font.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.ui.core.views.ShowHidePasswordEditText;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class BalthazarFormFieldPasswordType extends LinearLayout implements BalthazarFormFieldView {

    @BindView(R.id.form_field_text_input_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.form_field_password_edittext)
    ShowHidePasswordEditText editText;
    @BindView(R.id.form_field_password_right_text_textview)
    TextView rightTextView;

    /**
     * The same watcher instance is kept so that setValue can remove it and add it back.
     */
    private EditTextTextWatcher textWatcher;
    /**
     * May be null; every report checks it first.
     */
    private OnValueChangedListener onValueChangedListener;

    public BalthazarFormFieldPasswordType(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldPasswordType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldPasswordType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    private void initView(Context context) {
        this.setOrientation(VERTICAL);

        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_form_field_password, this, true);

        // A click anywhere on the field focuses the password box and asks for the keyboard.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEditText();
            }
        });

        // Binding must come after the inflate, because the views it looks up exist only once
        // inflated; the watcher and focus listener below need editText to be set.
        ButterKnife.bind(this, this);

        textWatcher = new EditTextTextWatcher();
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(new TextFieldOnFocusChangeListener());
    }

    @OnEditorAction(R.id.form_field_password_edittext)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done is reported to the listener as focus lost even though the box keeps focus.
        // Returning false leaves the action unhandled, so its default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onFocusChange(v, false);
        }
        return false;
    }

    private void onValueChanged(String newValue) {
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(this, FormFieldValueString.create(newValue));
        }
    }

    private void focusEditText() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this an implicit request for the keyboard rather than one the user
        // asked for directly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onFocusChange(View view, boolean hasFocus) {
        if (onValueChangedListener != null) {
            onValueChangedListener.onFocusChanged(this, hasFocus);
        }
    }

    @Override
    public FormFieldValue getValue() {
        // Never null: an empty box gives a string value with no characters.
        return FormFieldValueString.create(editText.getText().toString());
    }

    /**
     * Only a non-null value whose content is a String is applied; anything else leaves the text as
     * it was. The watcher is removed during setText, so filling the field does not reach
     * onValueChanged.
     */
    @Override
    public void setValue(FormFieldValue formFieldValue) {
        if (formFieldValue != null) {
            Object value = formFieldValue.value();
            if (value instanceof String) {
                editText.removeTextChangedListener(textWatcher);
                editText.setText((String) value);
                editText.addTextChangedListener(textWatcher);
            }
        }
    }

    public void displayRightTextView(String rightViewText, OnClickListener rightViewClickListener) {
        // Clears every compound drawable on the password box, then shows the given text and click
        // handler in the right-hand text view.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(rightViewText);
        rightTextView.setOnClickListener(rightViewClickListener);
    }

    public void setRequired(boolean required) {
        editText.setRequired(required);
    }

    /**
     * Unlike the date field's label, this hint is wrapped in the font named by fontAvenirRoman.
     */
    public void setLabel(String label) {
        String balthazarCustomFont = textInputLayout.getContext().getString(R.string.fontAvenirRoman);
        CharSequence formattedLabel = UIUtils.wrapInCustomfont(textInputLayout.getContext(), label, balthazarCustomFont);
        textInputLayout.setHint(formattedLabel);
    }

    /**
     * isInError is not read; the message is shown in the custom font whatever the flag.
     */
    @Override
    public void setErrorState(boolean isInError, String errorMessageText) {
        String customFont = textInputLayout.getContext().getString(R.string.fontAvenirRoman);
        CharSequence formattedErrorMessage = UIUtils.wrapInCustomfont(textInputLayout.getContext(), errorMessageText, customFont);
        textInputLayout.setError(formattedErrorMessage);
    }

    private class EditTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, typed or pasted, and sends the whole current text rather
            // than the changed part.
            onValueChanged(s.toString());
        }
    }

    private class TextFieldOnFocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Forwards to the outer method, which reports the change only when a listener is set.
            BalthazarFormFieldPasswordType.this.onFocusChange(v, hasFocus);
        }
    }
}
