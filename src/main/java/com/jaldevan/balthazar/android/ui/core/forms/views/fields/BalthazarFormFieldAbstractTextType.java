package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;

/**
 * Base of the fields shown as an edit text in a vertical LinearLayout. initView runs from the
 * constructors; this one inflates view_form_field_text and binds it, so subclasses that inflate
 * another layout override it without calling super.
 */
public abstract class BalthazarFormFieldAbstractTextType extends LinearLayout implements BalthazarFormFieldView {

    @BindView(R.id.form_field_text_edittext)
    EditText valueEditText;

    protected OnValueChangedListener onValueChangedListener;

    public BalthazarFormFieldAbstractTextType(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldAbstractTextType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldAbstractTextType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_form_field_text, this, true);
        ButterKnife.bind(this, this);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }
}
