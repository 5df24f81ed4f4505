/*
 * Form row for choosing an appointment date and a morning or afternoon slot, with an optional
 * remove button. initView inflates the layout into this view, binds the children, and registers
 * this view as listener of the date picker and the radio group. Every date or slot change then
 * reaches checkValue, which tells the registered SelectDateForRDVViewListener whether both a date
 * and a slot are set. checkValid is the stricter check used for submission: it shows error
 * messages and rejects weekend dates. Listener callbacks are skipped while no listener is set.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.DatePickerView;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.Calendar;

public class DateAndSlotAppointmentViewGroup extends FrameLayout
        implements DatePickerView.DatePickerViewListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view_date)
    DatePickerView datePickerView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.remove_button)
    View btnRemove;

    private SelectDateForRDVViewListener listener;
    /**
     * Date from the picker's callback; it is null until the user picks one.
     */
    private Calendar dateSelected;

    public DateAndSlotAppointmentViewGroup(@NonNull Context context) {
        super(context);
        initView();
    }

    public DateAndSlotAppointmentViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateAndSlotAppointmentViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DateAndSlotAppointmentViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is attached to this view before binding, because binding looks up the ids
        // among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_sponsor_contact_appointment_date_and_slot_viewgroup, this, true);

        ButterKnife.bind(this, this);

        datePickerView.setHint(getContext().getString(R.string.sponsorContactScreen_appointment_date_field_hint_text));
        datePickerView.setStartFromNextWeek(true);
        datePickerView.setListener(this);

        radioGroup.setOnCheckedChangeListener(this);
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemoveButtonClicked();
                }
            }
        });
        // 150 dp converted to pixels for the current density, used as both width and height of the
        // remove button's enlarged touch area.
        int size = UIUtils.dpToPx(getContext(), 150);
        UIUtils.increaseTouchArea(this, btnRemove, size, size);
    }

    public void setDefaultValue(Calendar dateSelected, boolean isAM) {
        datePickerView.onDateSet(dateSelected);
        if (isAM) {
            // Checking a radio button fires onCheckedChanged, which runs checkValue and hides the
            // slot error.
            radioGroup.check(R.id.radio_am);
        } else {
            radioGroup.check(R.id.radio_pm);
        }
    }

    @Override
    public void onDateSet(Calendar date) {
        this.dateSelected = date;
        checkValue();
    }

    public Calendar getDateSelected() {
        return dateSelected;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        checkValue();
        // Choosing any slot clears the missing-slot error that checkValid may have shown.
        txtError.setVisibility(View.GONE);
    }

    public boolean isAM() {
        return (radioGroup.getCheckedRadioButtonId() == R.id.radio_am);
    }

    public boolean isPM() {
        return (radioGroup.getCheckedRadioButtonId() == R.id.radio_pm);
    }

    private void checkValue() {
        if (listener != null) {
            // -1 is RadioGroup's value for no checked button; for example, a date with no slot
            // reports false.
            listener.onValueChanged(dateSelected != null && radioGroup.getCheckedRadioButtonId() != -1);
        }
    }

    /**
     * Example: a Saturday with AM checked passes the slot check but fails the weekend check, so it
     * returns false with a date error. No date and no slot shows both errors and returns false.
     */
    public boolean checkValid() {
        boolean valid = dateSelected != null;
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            txtError.setVisibility(VISIBLE);
            txtError.setText(R.string.sponsorContactScreen_appointment_error_missing_slot_text);
            valid = false;
        }

        if (dateSelected == null) {
            datePickerView.checkMissingValue();

        } else if (dateSelected.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || dateSelected.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            datePickerView.setError(getContext().getString(R.string.sponsorContactScreen_appointment_error_sartuday_or_sunday));
            valid = false;
        }

        return valid;
    }

    /**
     * GONE also removes the button from layout, not just from view.
     */
    public void setRemovable(boolean removable) {
        if (removable) {
            btnRemove.setVisibility(VISIBLE);
        } else {
            btnRemove.setVisibility(GONE);
        }
    }

    /**
     * Returns null without a selected date; otherwise it returns the text the picker displays.
     */
    public String getDateAsFormmattedString() {
        return dateSelected != null ? datePickerView.getDisplayedValue() : null;
    }

    public void setListener(SelectDateForRDVViewListener listener) {
        this.listener = listener;
    }

    public interface SelectDateForRDVViewListener {
        void onValueChanged(boolean isValueOk);
        void onRemoveButtonClicked();
    }
}
