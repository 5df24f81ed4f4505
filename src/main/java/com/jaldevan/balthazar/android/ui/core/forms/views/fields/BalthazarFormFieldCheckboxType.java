/*
 * A form field made of a checkbox and a label that may contain links. It reports its state as a
 * boolean FormFieldValue through getValue, accepts either a Boolean or a three-state value in
 * setValue, and passes its current value to the registered listener after each checkbox click.
 * setLabel builds the label through FormFieldUtils, passing this view as the link handler along
 * with the current user, and onLabelLinkClicked opens a single post for the clicked link id.
 * setErrorState leaves the view unchanged.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueBoolean;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.ui.others.singlePost.SinglePostActivity;

import java.util.List;

public class BalthazarFormFieldCheckboxType extends LinearLayout implements BalthazarFormFieldView, StaticTextView {

    @BindView(R.id.form_field_checkbox_checkbox) CheckBox checkBox;
    @BindView(R.id.form_field_checkbox_label_textview) TextView labelTextView;

    private OnSelectValueChangedListener onValueChangedListener;
    private User currentUser;

    public BalthazarFormFieldCheckboxType(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldCheckboxType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldCheckboxType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalthazarFormFieldCheckboxType(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_form_field_checkbox, this, true);
        ButterKnife.bind(this, this);
    }

    @Override
    public FormFieldValue getValue() {
        // A new value is created from the checked state on every call, so it always reflects what
        // the box shows at that moment.
        return FormFieldValueBoolean.create(checkBox.isChecked());
    }

    @Override
    public void setValue(FormFieldValue value) {
        // A null value, or a value of any type other than Boolean or BooleanThreeState, leaves the
        // checkbox as it is.
        if (value != null) {
            Object valueAsObject = value.value();
            if (valueAsObject instanceof Boolean) {
                checkBox.setChecked((Boolean) valueAsObject);
            } else if (valueAsObject instanceof BooleanThreeState) {
                // Only TRUE checks the box, so FALSE and UNKNOWN both uncheck it. For example, a
                // value of UNKNOWN reads back from getValue as false.
                checkBox.setChecked(BooleanThreeState.TRUE == valueAsObject);
            }
        }
    }

    @Override
    public void setErrorState(boolean displayError, String errorMessage) {
    }

    @OnClick(R.id.form_field_checkbox_checkbox)
    public void onCheckboxClicked() {
        if (onValueChangedListener != null) {
            // CheckBox toggles itself before its click listener runs, so getValue here already
            // reports the new state.
            onValueChangedListener.onValueChanged(this, getValue());
        }
    }

    public void setLabel(String label, List<ContentChild> contentOfLink) {
        // The user passed in is whatever setCurrentUser stored before this call. Setting the user
        // later does not rebuild a label that was already set.
        SpannableStringBuilder labelTextSpannableStringBuilder = FormFieldUtils.createStaticTextSpannable(new SpannableStringBuilder(label), this, contentOfLink, currentUser);
        labelTextView.setText(labelTextSpannableStringBuilder);
        labelTextView.setClickable(true);
        // LinkMovementMethod makes the clickable spans in the label react to taps; without it the
        // links would be drawn but would do nothing.
        labelTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnValueChangedListener(OnSelectValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void onLabelLinkClicked(String linkId) {
        Context context = getContext();
        // The post is opened from the view's own context, using the link id that the label span
        // passes in.
        context.startActivity(SinglePostActivity.getSinglePostStartingIntent(context, linkId));
    }
}
