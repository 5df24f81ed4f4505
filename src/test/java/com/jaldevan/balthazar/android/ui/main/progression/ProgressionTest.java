package com.jaldevan.balthazar.android.ui.main.progression;

import android.app.Activity;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ProgressionTest extends AliceSessionTestCase {

    @Test
    public void progressionTabShowsStatsAndInProgressThenResults() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickBottomTab(main, "Progression");
        String progression = screen(main);
        assertTrue(progression, progression.contains("Prêt à réviser ?") && progression.contains("Rien en cours"));

        main.findViewById(R.id.card_results).performClick();
        Activity results = followStartedActivity(main);
        waitUntil(() -> screen(results).contains("Pas encore de résultats"));
    }
}
