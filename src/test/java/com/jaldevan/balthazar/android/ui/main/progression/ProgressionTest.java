/*
 * A Robolectric test of the progression tab for the signed-in user. It checks the empty-state
 * texts, then opens the results screen.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import android.app.Activity;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The tall screen gives the tab's cards room to lay out.
 */
@Config(qualifiers = "h2000dp")
public class ProgressionTest extends AppTestCase {

    @Test
    public void progressionTabShowsStatsAndInProgressThenResults() throws Exception {
        MainActivity main = signInAndSync();
        openTab(main, "Progression");
        String progression = visibleTexts(main);
        // The visible text is passed as the failure message, so a failing run shows what was on
        // screen.
        assertTrue(progression, progression.contains("Prêt à réviser ?") && progression.contains("Rien en cours"));

        main.findViewById(R.id.card_results).performClick();
        Activity results = followStartedActivity(main);
        // The results screen fills in after it starts, so the test polls for its empty-state text.
        waitUntil(() -> visibleTexts(results).contains("Pas encore de résultats"));
    }
}
