/*
 * Shows a read-only date field inside a TextInputLayout that opens a DatePickerDialogFragment when
 * tapped and displays the chosen date in the short date format. Every constructor inflates the
 * field layout and binds its views. Clicks on the container and on the edit text both reach
 * openDatePicker, which passes the current selection and the next-week flag to the dialog and
 * registers this view as its listener. The dialog's onDateSet stores the date, clears any error,
 * notifies the optional listener and updates the text, while checkMissingValue and setError
 * control the message shown under the field.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.DatePickerDialogFragment;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerView extends LinearLayout implements DatePickerDialogFragment.DatePickerDialogListener {

    @BindView(R.id.form_field_text_input_layout) TextInputLayout textInputLayout;
    @BindView(R.id.form_field_text_edittext) EditText valueEditText;

    /**
     * This is a short, locale-dependent format taken from the default locale when the view is
     * built.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
    /**
     * This stays null until the dialog reports a date, and checkMissingValue treats null as a
     * missing value.
     */
    private Calendar dateSelected;
    private boolean startFromNextWeek;
    private @Nullable DatePickerViewListener listener;

    public DatePickerView(Context context) {
        super(context);
        initView();
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    protected void initView() {

        setOrientation(LinearLayout.VERTICAL);

        // Inflation attaches the layout to this view (attachToRoot is true), so ButterKnife.bind
        // can then find the required text input layout and edit text among its children. Binding
        // before inflating would not find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_form_field_text, this, true);
        ButterKnife.bind(this, this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        // With both focus flags off, a tap never opens the keyboard and acts only as a click that
        // opens the picker. The text therefore changes only through onDateSet.
        valueEditText.setFocusableInTouchMode(false);
        valueEditText.setFocusable(false);
        valueEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar, 0, 0, 0);
        valueEditText.setCompoundDrawablePadding(UIUtils.dpToPx(getContext(), 12));

    }

    @OnClick(R.id.form_field_text_edittext)
    public void onFieldClick() {
        openDatePicker();
    }

    private void openDatePicker() {
        Context context = getContext();
        // The dialog needs a support FragmentManager. For any context that is not a
        // FragmentActivity, the tap does nothing.
        if (context instanceof FragmentActivity) {
            DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(dateSelected, startFromNextWeek);
            dialog.setListener(this);

            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            dialog.show(fragmentManager, "DatePickerDialogFragment");
        }
    }

    public void setHint(String hint) {
        valueEditText.setHint(hint);
    }

    @Override
    public void onDateSet(Calendar date) {
        // A newly picked date clears any earlier missing-date error. The listener receives the
        // same Calendar instance that is stored in dateSelected.
        textInputLayout.setError(null);
        dateSelected = date;
        if (listener != null) {
            listener.onDateSet(dateSelected);
        }
        valueEditText.setText(dateFormat.format(dateSelected.getTime()));
    }

    public String getDisplayedValue() {
        return valueEditText.getText().toString();
    }

    public void setStartFromNextWeek(boolean startFromNextWeek) {
        this.startFromNextWeek = startFromNextWeek;
    }

    public void setListener(DatePickerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the missing-date string resource as the error while no date has been picked. Otherwise
     * it clears any error, including one set through setError.
     */
    public void checkMissingValue() {
        if (dateSelected == null) {
            textInputLayout.setError(getContext().getString(R.string.sponsorContactScreen_appointment_error_missing_date_text));
        }
        else {
            textInputLayout.setError(null);
        }
    }

    public void setError(String errorMessage) {
        textInputLayout.setError(errorMessage);
    }

    public interface DatePickerViewListener {
        void onDateSet(Calendar date);
    }

}
