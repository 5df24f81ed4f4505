package com.jaldevan.balthazar.android.ui.main.games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.games.Games;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Apart from PlayGamesTest: Google sign-in keeps the account it read first in a static field, so this runs in its own JVM. */
@Config(qualifiers = "h2000dp")
public class PlayGamesSignedInTest extends AppTestCase {

    @Test
    public void signedInPlayerSeesTheLoggedScreen() throws Exception {
        // the Google account that Play Games' sign-in leaves on the device, there before the app reads it
        Storage.getInstance(app()).saveDefaultGoogleSignInAccount(GoogleSignInAccount.create("google-alice", null, "alice@example.com",
                "Alice", null, null, null, Long.MAX_VALUE / 1000, "google-alice", Collections.singleton(Games.SCOPE_GAMES_LITE)),
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Activity games = PlayGamesTest.openPlayGames(signInAndSync());
        waitUntil(() -> games.findViewById(R.id.group_logged).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, games.findViewById(R.id.group_sign_in).getVisibility());
    }
}
