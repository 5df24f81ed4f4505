// Stand-in for Play Games (play-services-games is not served), on the served Task API. No games
// service can be reached here: calls that need it answer SIGN_IN_REQUIRED, and score and step
// updates are only logged.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Games {

    private static final String TAG = "Games";

    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");

    private Games() {
    }

    /**
     * Context and account are ignored here, whereas Play Games binds each client it returns to the
     * signed-in account it is given.
     */
    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    private static <T> Task<T> serviceUnavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public static final class PlayersClient {

        public Task<Player> getCurrentPlayer() {
            return serviceUnavailable();
        }
    }

    public static final class LeaderboardsClient {

        public void submitScore(String leaderboardId, long score) {
            Log.i(TAG, "score " + score + " for " + leaderboardId);
        }

        public Task<Intent> getAllLeaderboardsIntent() {
            return serviceUnavailable();
        }
    }

    public static final class AchievementsClient {

        public void setSteps(String achievementId, int steps) {
            Log.i(TAG, "steps " + steps + " for " + achievementId);
        }

        public Task<Intent> getAchievementsIntent() {
            return serviceUnavailable();
        }
    }

    public static final class GamesClient {

        public Task<Void> setViewForPopups(View view) {
            // The view is ignored here and the task succeeds at once, whereas in Play Games this
            // sets the view over which the service shows its popups.
            return Tasks.forResult(null);
        }
    }
}
