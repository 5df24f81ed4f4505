/*
 * Stores the initial hour and minute in the arguments and opens a platform TimePickerDialog with
 * them, in the device's 12- or 24-hour style. When the user confirms, it builds a Calendar and a
 * formatted string for the listener given to setListener.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker dialog that gives the chosen time to its listener, as a Calendar of today at that
 * time and as the formatted time.
 */
public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private static final String HOUR_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.TimePickerDialogFragment.hour";
    private static final String MINUTE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.dialogs.TimePickerDialogFragment.minute";

    private TimePickerDialogFragmentListener listener;

    /**
     * hourOfDay is expected in the 0 to 23 range, which is what TimePickerDialog takes whatever
     * the display style.
     */
    public static TimePickerDialogFragment newInstance(int hourOfDay, int minute) {
        Bundle args = new Bundle();
        args.putInt(HOUR_BUNDLE_KEY, hourOfDay);
        args.putInt(MINUTE_BUNDLE_KEY, minute);
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int hour = arguments.getInt(HOUR_BUNDLE_KEY);
        int minute = arguments.getInt(MINUTE_BUNDLE_KEY);
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // After the fragment is recreated, listener stays null unless setListener is called again,
        // and the picked time is then dropped.
        if (listener != null) {
            // Starts from the current date and time and replaces only the hour and minute, so
            // picking 14:05 gives today at 14:05:00.000.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            // Seconds and milliseconds are zeroed so the Calendar holds exactly the picked minute,
            // with nothing carried over from the current time.
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // The time is formatted for the device locale and clock setting, for example "2:05 PM"
            // or "14:05".
            listener.onTimeSet(cal, DateUtils.formatDateTime(getActivity(), cal.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_TIME));
        }
    }

    /**
     * The listener is held only in memory, like DatePickerDialogFragment's.
     */
    public void setListener(TimePickerDialogFragmentListener listener) {
        this.listener = listener;
    }

    public interface TimePickerDialogFragmentListener {
        void onTimeSet(Calendar calendar, String formattedTime);
    }
}
