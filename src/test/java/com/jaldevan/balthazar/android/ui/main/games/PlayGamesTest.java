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
        MainActivity main = signInAsAliceAndSync();
        clickBottomTab(main, "Plus");
        clickText(main.findViewById(R.id.activity_fragment_container), "Google Play Jeux");
        Activity games = followStartedActivity(main);
        waitUntil(() -> games.findViewById(R.id.group_sign_in).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, games.findViewById(R.id.group_logged).getVisibility());
    }
}
