/*
 * Shows a date picker dialog and reports the chosen date in two ways: an OnDateSetEvent posted on
 * the default EventBus, and a Calendar passed to an optional listener. The factory methods store
 * the initial year, month and day, and an optional "start from next week" flag, in the fragment
 * arguments. onCreateDialog reads them back. When no date was stored, it opens on today. The
 * listener is a plain field that is never put into the arguments, so it must be set through
 * setListener on the instance being shown.
 */
package com.jaldevan.balthazar.android.ui.core.forms;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = "DatePickerDialogFragment";

    private static final String YEAR_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.forms.DatePickerDialogFragment.year";
    private static final String MONTH_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.forms.DatePickerDialogFragment.month";
    private static final String DAY_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.forms.DatePickerDialogFragment.day";
    private static final String START_FROM_NEXT_WEEK_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.forms.DatePickerDialogFragment.startNextWeek";

    private DatePickerDialogListener listener;

    /**
     * Delegates with a null date, so the arguments stay empty and the dialog opens on the current
     * date.
     */
    public static DatePickerDialogFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Only the year, zero-based month and day of month are copied; the time of day in defaultDate
     * is ignored. The start-next-week flag is not stored, so onCreateDialog reads it as false.
     */
    public static DatePickerDialogFragment newInstance(Calendar defaultDate) {
        Bundle args = new Bundle();
        if (defaultDate != null) {
            args.putInt(YEAR_BUNDLE_KEY, defaultDate.get(Calendar.YEAR));
            args.putInt(MONTH_BUNDLE_KEY, defaultDate.get(Calendar.MONTH));
            args.putInt(DAY_BUNDLE_KEY,defaultDate.get(Calendar.DAY_OF_MONTH));
        }
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DatePickerDialogFragment newInstance(Calendar defaultDate, boolean startFromNextWeek) {
        Bundle args = new Bundle();
        if (defaultDate != null) {
            args.putInt(YEAR_BUNDLE_KEY, defaultDate.get(Calendar.YEAR));
            args.putInt(MONTH_BUNDLE_KEY, defaultDate.get(Calendar.MONTH));
            args.putInt(DAY_BUNDLE_KEY,defaultDate.get(Calendar.DAY_OF_MONTH));
        }
        // Stored even when defaultDate is null, so the flag works with today as the initial date.
        args.putBoolean(START_FROM_NEXT_WEEK_BUNDLE_KEY, startFromNextWeek);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int year;
        int month;
        int day;

        boolean startNextWeek = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            startNextWeek = arguments.getBoolean(START_FROM_NEXT_WEEK_BUNDLE_KEY, false);
        }

        // Only the year key is checked, because the factories store month and day together with
        // it.
        if ((arguments != null) && (arguments.containsKey(YEAR_BUNDLE_KEY))) {
            year = arguments.getInt(YEAR_BUNDLE_KEY);
            month = arguments.getInt(MONTH_BUNDLE_KEY);
            day = arguments.getInt(DAY_BUNDLE_KEY);
        } else {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        if (startNextWeek) {
            Calendar cal = Calendar.getInstance();
            // Adding a week carries over into the next year when needed.
            // The weekday stays the same. For example, Wednesday 10:00 becomes the
            // following Wednesday 10:00.
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            // The minimum is one week from now minus one second. Calling on Wednesday makes the
            // following Wednesday the earliest day that can be picked.
            datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis() - 1000);
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The event is posted on every pick, whether or not a listener is set.
        EventBus.getDefault().post(new OnDateSetEvent(year, monthOfYear, dayOfMonth));

        if (listener != null) {
            // The Calendar starts from the current instant and only its date fields are replaced,
            // so it keeps the present time of day. monthOfYear is zero-based like Calendar.MONTH:
            // picking 5 March sets month 2.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            listener.onDateSet(cal);
        }
    }

    public void setListener(DatePickerDialogListener listener) {
        this.listener = listener;
    }

    public interface DatePickerDialogListener {
        void onDateSet(Calendar date);
    }

}
