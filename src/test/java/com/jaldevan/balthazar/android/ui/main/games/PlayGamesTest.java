package com.jaldevan.balthazar.android.ui.main.games;

import android.app.Activity;
import android.view.View;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PlayGamesTest extends AliceSessionTestCase {

    @Test
    public void playGamesEntryOpensThePlayGamesScreen() throws Exception {
        Activity games = openPlayGames(signInAsAliceAndSync());
        waitUntil(() -> games.findViewById(R.id.group_sign_in).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, games.findViewById(R.id.group_logged).getVisibility());
    }

    /** Opens the Play Games screen from the secondary menu. */
    static Activity openPlayGames(MainActivity main) throws Exception {
        clickBottomTab(main, "Plus");
        clickText(main.findViewById(R.id.activity_fragment_container), "Google Play Jeux");
        return followStartedActivity(main);
    }
}
