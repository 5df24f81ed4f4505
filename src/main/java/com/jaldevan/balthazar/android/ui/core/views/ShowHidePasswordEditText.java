/*
 * EditText for passwords with an eye icon at its right end. A tap on the icon toggles between
 * hidden and visible input types. The required marker and the eye are both redrawn whenever either
 * state changes. The cursor position is kept across each toggle.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jaldevan.balthazar.android.R;

/**
 * Password edit text with an eye icon at its end: a tap on the icon shows or hides the password.
 * A required field also shows the required marker at its start.
 */
public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean required;
    /**
     * Starts false, so the constructor's first update sets the hidden password input type.
     */
    private boolean passwordVisible;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        initView();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        updatePasswordVisibility();
    }

    public void setRequired(boolean required) {
        this.required = required;
        updateDrawables();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts as hitting the icon when it lands on the icon's width plus the right
        // padding. For a 600 px wide view with 16 px padding and a 48 px icon, this means x of 536
        // or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width()) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updatePasswordVisibility() {
        // setInputType can move the cursor, so its position is saved and put back if it is still
        // within the text.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0 && getText() != null && selection <= getText().length()) {
            setSelection(selection);
        }
        updateDrawables();
    }

    private void updateDrawables() {
        // Sets both drawables in one call; 0 means no drawable, so the required marker disappears
        // when not required, while the eye is always set.
        setCompoundDrawablesWithIntrinsicBounds(required ? R.drawable.required : 0, 0,
                android.R.drawable.ic_menu_view, 0);
    }
}
