package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "h2000dp")
public class DailyGoalTest extends AppTestCase {

    /**
     * Checking course chapters earns points; 50 points in a day reach the daily goal, whose dialog shows on the
     * screen in front and leads to the progression tab.
     */
    @Test
    public void checkedChaptersReachTheDailyGoal() throws Exception {
        MainActivity main = signInAndSync();
        String goal = checkChaptersUntilDialog(main, "objectif", "Génétique", "Écologie");
        assertEquals("Bravo, tu as atteint ton objectif du jour !", goal);
        // The server's earned points count towards today's goal; reaching it is stored by BaseApplication.
        assertEquals(true, SharedPreferencesUtils.getInstance(main).isDailyGoalReached());
    }

    /** Reaching the next level's points brings the level-up dialog on the screen in front; it leads to the progression tab. */
    @Test
    public void enoughPointsRaiseTheLevel() throws Exception {
        MainActivity main = signInAndSync("carol@example.com", "carol-pass");
        String levelUp = checkChaptersUntilDialog(main, "niveau", "Biologie cellulaire", "Génétique", "Écologie");
        assertEquals("Bravo, tu passes au niveau Apprenti !", levelUp);
        assertEquals("level-2", DatasourceFactory.getUserSessionManager(main).getLoggedUser().userLevelInfos().currentLevel().id());
    }

    /**
     * Checks the course chapters of the disciplines one by one, each time once the server's points came back,
     * until a dialog whose message holds the word shows; other dialogs are closed. Returns that message.
     */
    private static String checkChaptersUntilDialog(MainActivity main, String word, String... disciplines) throws Exception {
        openTab(main, "Cours & Quiz");
        for (String discipline : disciplines) {
            clickText(main.findViewById(R.id.activity_fragment_container), discipline);
            FragmentActivity screen = followStartedActivity(main);
            clickText(screen.findViewById(R.id.tablayout), "Cours");
            ViewPager courses = screen.findViewById(R.id.viewPager);
            waitUntil(() -> !collect(currentPage(courses), CheckBox.class).isEmpty());
            CheckBox box;
            while ((box = collect(currentPage(courses), CheckBox.class).stream()
                    .filter(b -> !b.isChecked()).findFirst().orElse(null)) != null) {
                int points = SharedPreferencesUtils.getInstance(main).getDailyGoalPoints(false);
                box.performClick();
                waitUntil(() -> SharedPreferencesUtils.getInstance(main).getDailyGoalPoints(false) > points);
                DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
                if (dialog != null && dialog.getDialog().isShowing() && message(dialog).contains(word)) {
                    return confirmDialog(screen);
                } else if (dialog != null && dialog.getDialog().isShowing()) {
                    ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                    waitUntil(() -> true);
                }
            }
            screen.finish();
        }
        return null;
    }

    private static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of the dialog shown by the screen and checks it opens the progression tab. */
    private static String confirmDialog(Activity screen) throws Exception {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("SimpleDialogFragment");
        String message = message(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        MainActivity progression = followStartedActivity(screen);
        assertEquals("Progression", ((TextView) progression.findViewById(R.id.activity_toolbar_title_textview)).getText().toString());
        return message;
    }
}
