/*
 * Opens the Play Games screen from the "Plus" tab with no Google account stored. It waits for the
 * sign-in group to become visible while the logged-in group stays gone.
 */
package com.jaldevan.balthazar.android.ui.main.games;

import android.app.Activity;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "h2000dp")
public class PlayGamesTest extends AppTestCase {

    @Test
    public void playGamesEntryOpensThePlayGamesScreen() throws Exception {
        Activity games = openPlayGames(signInAndSync());
        // The groups' visibility changes asynchronously, so it is polled with waitUntil.
        waitUntil(() -> games.findViewById(R.id.group_sign_in).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, games.findViewById(R.id.group_logged).getVisibility());
    }

    /** Opens the Play Games screen from the secondary menu. */
    static Activity openPlayGames(MainActivity main) throws Exception {
        clickText(openTab(main, "Plus").getView(), "Google Play Jeux");
        return followStartedActivity(main);
    }
}
