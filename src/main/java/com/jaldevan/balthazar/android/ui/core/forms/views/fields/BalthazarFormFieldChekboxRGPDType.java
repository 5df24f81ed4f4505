/*
 * A yes/no field built from a radio group whose value has three states: TRUE when yes is checked,
 * FALSE when no is checked, and UNKNOWN otherwise. setValue moves the buttons to match a given
 * value and only then registers this view as the group's change listener. From then on, every
 * change of the checked button sends the current value to the optional listener. setLabel and
 * setErrorState leave the view unchanged, while a link click opens the matching single post.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueBooleanThreeStates;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.ui.others.singlePost.SinglePostActivity;

import java.util.List;

public class BalthazarFormFieldChekboxRGPDType extends LinearLayout implements BalthazarFormFieldView, StaticTextView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_group) RadioGroup radioGroup;
    @BindView(R.id.radio_yes) RadioButton radioYes;
    @BindView(R.id.radio_no) RadioButton radioNo;

    private OnSelectValueChangedListener onValueChangedListener;
    private User currentUser;

    public BalthazarFormFieldChekboxRGPDType(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldChekboxRGPDType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldChekboxRGPDType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalthazarFormFieldChekboxRGPDType(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_form_field_checkbox_rgpd, this, true);
        ButterKnife.bind(this, this);
    }

    @Override
    public FormFieldValue getValue() {

        // The group's checked id is compared with both button ids. getCheckedRadioButtonId returns
        // -1 when no button is checked, which matches neither id and so gives UNKNOWN. For
        // example, when the group reports radio_no, the result is FALSE.
        return R.id.radio_yes == radioGroup.getCheckedRadioButtonId() ? FormFieldValueBooleanThreeStates.create(BooleanThreeState.TRUE) :
                R.id.radio_no == radioGroup.getCheckedRadioButtonId() ? FormFieldValueBooleanThreeStates.create(BooleanThreeState.FALSE) :
                        FormFieldValueBooleanThreeStates.create(BooleanThreeState.UNKNOWN);
    }

    @Override
    public void setValue(FormFieldValue value) {
        // A non-null value that is not a BooleanThreeState, such as a plain Boolean, leaves both
        // buttons as they were. A null value clears both buttons.
        if (value != null) {
            Object valueAsObject = value.value();
            if (valueAsObject instanceof BooleanThreeState) {

                // TRUE selects Yes, FALSE selects No, and UNKNOWN clears both.
                if (BooleanThreeState.TRUE == valueAsObject) {
                    // Both buttons are set explicitly, so the opposite button is unchecked even if
                    // it was checked before.
                    radioYes.setChecked(true);
                    radioNo.setChecked(false);
                } else if (BooleanThreeState.FALSE == valueAsObject) {
                    radioNo.setChecked(true);
                    radioYes.setChecked(false);
                } else {
                    radioNo.setChecked(false);
                    radioYes.setChecked(false);
                }

            }
        } else {
            radioNo.setChecked(false);
            radioYes.setChecked(false);
        }

        // The listener is attached only here, after the buttons have been set, so the checks made
        // by the first setValue call do not reach onCheckedChanged. setValue must be called at
        // least once before user changes are reported.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void setErrorState(boolean displayError, String errorMessage) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (onValueChangedListener != null) {
            // The value is read back from the group rather than derived from checkedId, so the
            // listener always receives one of the three states.
            onValueChangedListener.onValueChanged(this, getValue());
        }
    }

    public void setLabel(String label, List<ContentChild> contentOfLink) {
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
        // The post is opened from the view's own context for the link id that is passed in.
        context.startActivity(SinglePostActivity.getSinglePostStartingIntent(context, linkId));
    }
}
