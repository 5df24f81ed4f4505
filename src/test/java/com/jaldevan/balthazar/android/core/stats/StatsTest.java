/*
 * Keeps the debug statistics screen in the foreground for just over a second, then pauses and
 * stops it. It reads the total usage time and the day streak from the screen's stats text view.
 */
package com.jaldevan.balthazar.android.core.stats;

import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ServicesTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

public class StatsTest extends ServicesTestCase {

    @Test
    public void timeInTheForegroundIsCountedAndShownOnTheDebugScreen() throws Exception {
        loginAlice();
        ActivityController<DebugStatsActivity> controller = Robolectric.buildActivity(DebugStatsActivity.class).setup();
        // 1100 ms keeps a margin over the one full second the assertion expects.
        Thread.sleep(1100);
        controller.pause().stop();

        // The text is read after stop. In the regex below, (?s) lets .* cross the text's line
        // breaks, and the seconds part accepts 01 to 59.
        String stats = ((TextView) controller.get().findViewById(R.id.txt_stats)).getText().toString();
        // at least the second slept (more on a loaded machine)
        assertTrue(stats, stats.matches("(?s).*• Durée totale utilisation : 00:00:(0[1-9]|[1-5][0-9]).*"));
        assertTrue(stats, stats.contains("• Streak (jours) : 1"));
    }
}
