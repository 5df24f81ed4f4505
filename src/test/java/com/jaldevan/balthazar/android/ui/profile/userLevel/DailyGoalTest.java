package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DailyGoalTest extends AliceSessionTestCase {

    /**
     * Checking course chapters earns points; 50 points in a day reach the daily goal, whose dialog shows on the
     * screen in front and leads to the progression tab.
     */
    @Test
    public void checkedChaptersReachTheDailyGoal() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickBottomTab(main, "Cours & Quiz");
        boolean goalReached = false;
        for (String discipline : new String[]{"Génétique", "Écologie"}) {
            clickText(main.findViewById(R.id.activity_fragment_container), discipline);
            Activity disciplineScreen = followStartedActivity(main);
            clickText(disciplineScreen.findViewById(R.id.tablayout), "Cours");
            waitUntil(() -> firstOf(((FragmentActivity) disciplineScreen).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView(), CheckBox.class) != null);
            CheckBox box;
            while ((box = (CheckBox) firstUnchecked(((FragmentActivity) disciplineScreen).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView())) != null) {
                box.performClick();
                waitUntil(() -> true);
                if (!goalReached && (goalReached = SharedPreferencesUtils.getInstance(main).isDailyGoalReached())) {
                    assertEquals("Bravo, tu as atteint ton objectif du jour !", confirmDialog(disciplineScreen));
                }
            }
            disciplineScreen.finish();
        }
        // The server's earned points count towards today's goal; reaching it is stored by BaseApplication.
        assertEquals(true, goalReached);
        waitUntil(() -> SharedPreferencesUtils.getInstance(main).getDailyGoalPoints(true) == 80);
    }

    /** Presses the positive button of the dialog shown by the screen and checks it opens the progression tab. */
    private static String confirmDialog(Activity screen) throws Exception {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("SimpleDialogFragment");
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        MainActivity progression = (MainActivity) followStartedActivity(screen);
        assertEquals("Progression", ((TextView) progression.findViewById(R.id.activity_toolbar_title_textview)).getText().toString());
        return message;
    }

    private static android.view.View firstUnchecked(android.view.View view) {
        if (view instanceof CheckBox && !((CheckBox) view).isChecked()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = firstUnchecked(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
