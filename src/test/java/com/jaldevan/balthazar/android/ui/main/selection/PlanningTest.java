/*
 * A Robolectric test of the training planning. The test picks days and a time on the planning
 * screen and validates. It then reads the alarms armed with the reminder request codes, checks the
 * summary that the challenge hub shows after the screen's result, and checks that the stored
 * choice is shown again when the screen reopens. Unselecting every day must leave no reminder
 * armed.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.ChallengeFragment;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.planning.DayTextView;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.planning.PlanningActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Builds on `HomeTestCase`, whose `signInToSelection` sets the `main` activity that is followed
 * and sent the result.
 */
public class PlanningTest extends HomeTestCase {

    @Test
    public void plannedDaysAndTimeAreStoredScheduledAndShown() throws Exception {
        ChallengeFragment challenge = page(signInToSelection(), 0, ChallengeFragment.class);
        challenge.getView().findViewById(R.id.card_planning).performClick();
        Activity planning = followStartedActivity(main);
        // The first days row runs from Monday to Thursday, so children 0 and 2 are Monday and
        // Wednesday.
        ViewGroup mondayToThursday = planning.findViewById(R.id.group_days_row_1);
        mondayToThursday.getChildAt(0).performClick();
        mondayToThursday.getChildAt(2).performClick();
        planning.findViewById(R.id.txt_time).performClick();
        settle();
        Fragment planningFragment = ((PlanningActivity) planning).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The time picker is the first child fragment of the planning fragment. Its dialog is cast
        // to reach the buttons.
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) planningFragment.getChildFragmentManager().getFragments().get(0)).getDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Validating stores the choice, arms the alarms and finishes the screen with RESULT_OK.
        planning.findViewById(R.id.btn_validate).performClick();

        assertTrue(planning.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(planning).getResultCode());
        // Two picked days at 08:30 give two alarms. The helper below formats and sorts them.
        assertEquals(Arrays.asList("Mon 08:30", "Wed 08:30"), reminders(planning));

        // The planning result is handed back to `main` by hand. It then shows the summary in the
        // challenge hub.
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Advances the main looper by a second, so the summary is shown before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Lundi, Mercredi\n08:30\nPartage ton planning de révisions avec tes amis ☺\n",
                visibleTexts(challenge.getView().findViewById(R.id.toast)));

        // Opened again, the planning shows the stored days and time.
        challenge.getView().findViewById(R.id.card_planning).performClick();
        Activity again = followStartedActivity(main);
        ViewGroup days = again.findViewById(R.id.group_days_row_1);
        // Only the start is checked, as the time shows as "8:30".
        assertTrue(((TextView) again.findViewById(R.id.txt_time)).getText().toString().startsWith("8:30"));
        assertTrue(((DayTextView) days.getChildAt(0)).isButtonSelected() && !((DayTextView) days.getChildAt(1)).isButtonSelected()
                && ((DayTextView) days.getChildAt(2)).isButtonSelected());

        // Without any day, no reminder is left.
        days.getChildAt(0).performClick();
        days.getChildAt(2).performClick();
        again.findViewById(R.id.btn_validate).performClick();
        // Unselecting both days and validating leaves no reminder alarm.
        assertEquals(Collections.emptyList(), reminders(again));
    }

    /** The training reminders armed (request codes 3001 to 3008), as weekday and time. */
    private static List<String> reminders(Activity activity) {
        // Collects the reminders as "EEE HH:mm" strings, for example "Mon 08:30".
        List<String> reminders = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            // Integer division keeps request codes 3000 to 3009: 3004 / 10 is 300, while 3010 / 10
            // is 301. This leaves out alarms armed for other purposes.
            if (Shadows.shadowOf(alarm.operation).getRequestCode() / 10 == 300) {
                // Locale.US fixes English weekday abbreviations whatever the app's locale. The
                // hour is read in the default time zone.
                reminders.add(new SimpleDateFormat("EEE HH:mm", Locale.US).format(new Date(alarm.getTriggerAtMs())));
            }
        }
        // The alarm manager's order is not the planned order, so sorting makes the comparison
        // order-free.
        Collections.sort(reminders);
        return reminders;
    }
}
