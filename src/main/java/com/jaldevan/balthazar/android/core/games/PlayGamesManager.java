/*
 * Connects the app's study statistics to Google Play Games. When the play_games_app_id string
 * resource is non-empty, the single instance subscribes to StatsUpdatedEvent on the default
 * EventBus. For a signed-in account holding the games-lite scope, it then pushes total study time
 * and current streak to two leaderboards and total study minutes to seven achievements.
 * Leaderboard and achievement ids are resolved once, from resources named by the constants plus
 * the app id suffix. Separately, a SharedPreferences file records how far a three-step sign-in
 * prompt schedule has advanced, so callers can ask whether to show the prompt now or turn it off
 * for good.
 */
package com.jaldevan.balthazar.android.core.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public final class PlayGamesManager implements IPlayGamesManager {

    /**
     * When false, log() drops every debug message; errors still go through Timber.e directly.
     */
    private static final boolean DEBUG = false;

    private static PlayGamesManager sInstance;

    private Context context;
    private SharedPreferences sharedPreferences;
    private IStatsManager statsManager;

    /**
     * Each value is both the marker stored once that prompt step is shown and the minimum number
     * of study minutes that must pass since the previous baseline before that step fires: 10, then
     * 50 more, then 90 more.
     */
    private static final int SIGNIN_POPIN_DISPLAY_FIRST = 10;
    private static final int SIGNIN_POPIN_DISPLAY_SECOND = 50;
    private static final int SIGNIN_POPIN_DISPLAY_THIRD = 90;

    public final static String PLAY_GAME_ENTRY_ID = "PLAY_GAMES";

    /**
     * Resource-name prefixes; initConfig appends an underscore and the app id to find the real
     * ids.
     */
    private static final String LEADERBOARD_TOTAL_MINUTES = "leaderboard_time";
    private static final String LEADERBOARD_STREAK = "leaderboard_streak";

    private static final String ACHIEVEMENT_30 = "achievement_time_30";
    private static final String ACHIEVEMENT_60 = "achievement_time_60";
    private static final String ACHIEVEMENT_100 = "achievement_time_100";
    private static final String ACHIEVEMENT_500 = "achievement_time_500";
    private static final String ACHIEVEMENT_1000 = "achievement_time_1000";
    private static final String ACHIEVEMENT_1500 = "achievement_time_1500";
    private static final String ACHIEVEMENT_2000 = "achievement_time_2000";

    /**
     * REPLAY stores the last prompt step shown (absent reads as 0, then 10, 50, 90, or -1 for
     * never ask again); MINUTES stores the total study minutes recorded at the last display or at
     * the first check.
     */
    private static final String PREF_LAST_DISPLAY_POPIN_REPLAY = "PREF_LAST_DISPLAY_POPIN_REPLAY";
    private static final String PREF_LAST_DISPLAY_POPIN_MINUTES = "PREF_LAST_DISPLAY_POPIN_MINUTES";
    private static final String SHARED_PREFERENCES_CACHE_NAME = "com.jaldevan.balthazar.android.core.playGamesPrefs";

    /**
     * Left null unless initConfig runs, which happens only when Play Games is available.
     */
    private String idLeadarboardMinutes;
    private String idLeaderboardStreak;

    private String idAchievmentTime30;
    private String idAchievmentTime60;
    private String idAchievmentTime100;
    private String idAchievmentTime500;
    private String idAchievmentTime1000;
    private String idAchievmentTime1500;
    private String idAchievmentTime2000;

    /**
     * Keeps the application context so the singleton does not hold an Activity; without an app id,
     * registration and id lookup are skipped, so no stats events reach this instance.
     */
    private PlayGamesManager(Context context, IStatsManager statsManager) {
        this.context = context.getApplicationContext();
        this.statsManager = statsManager;

        if (isPlayGamesAvailable(context)) {
            EventBus.getDefault().register(this);
            initConfig();
        }
    }

    /**
     * Lazy singleton: later calls return the first instance and ignore their arguments.
     */
    public static PlayGamesManager getInstance(Context context, IStatsManager statsManager) {
        if (sInstance == null) {
            sInstance = new PlayGamesManager(context, statsManager);
        }
        return sInstance;
    }

    /**
     * Availability means only that the play_games_app_id string resource is non-empty.
     */
    public static boolean isPlayGamesAvailable(Context context) {
        return !TextUtils.isEmpty(context.getString(R.string.play_games_app_id));
    }

    @Override
    public boolean isPlayGameAvailable() {
        return isPlayGamesAvailable(context);
    }

    @Override
    public boolean isUserSignedIn() {
        // Any exception from the lookup counts as not signed in, so callers get a plain boolean.
        boolean isSignedIn;
        try {
            isSignedIn = GoogleSignIn.getLastSignedInAccount(context) != null;
        } catch (Exception ex) {
            Timber.e("Could not check signed account", ex);
            isSignedIn = false;
        }
        return isSignedIn;
    }

    /**
     * Runs only if the constructor registered this instance; a user who is not signed in skips
     * both updates.
     */
    @Subscribe
    public void onStatsUpdated(StatsUpdatedEvent event) {
        if (!isUserSignedIn()) {
            return;
        }
        updateLeaderboards();
        updateAchievments();
    }

    private void log(String message) {
        if (DEBUG) {
            Timber.d("## PlayGamesManager %s", message);
        }
    }

    private void initConfig() {
        String suffix = context.getString(R.string.play_games_app_id);
        // Example: a resource named leaderboard_time_ followed by the app id supplies the minutes
        // leaderboard id; the other eight ids follow the same pattern.
        idLeadarboardMinutes = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, LEADERBOARD_TOTAL_MINUTES + "_" + suffix);
        idLeaderboardStreak = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, LEADERBOARD_STREAK + "_" + suffix);

        idAchievmentTime30 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_30 + "_" + suffix);
        idAchievmentTime60 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_60 + "_" + suffix);
        idAchievmentTime100 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_100 + "_" + suffix);
        idAchievmentTime500 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_500 + "_" + suffix);
        idAchievmentTime1000 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_1000 + "_" + suffix);
        idAchievmentTime1500 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_1500 + "_" + suffix);
        idAchievmentTime2000 = com.jaldevan.balthazar.android.core.utils.TextUtils.getStringByResourceName(context, ACHIEVEMENT_2000 + "_" + suffix);
    }

    private void updateLeaderboards() {
        // Submissions happen only when the account has the games-lite scope; a failure anywhere,
        // including in the stats calls, is logged and the remaining submissions are skipped.
        try {
            long totalTimeMs = statsManager.getTotalStudyTimeMillis();
            GoogleSignInAccount signedInAccount = getLastSignedInAccount();
            if (GoogleSignIn.hasPermissions(signedInAccount, Games.SCOPE_GAMES_LITE)) {
                // The minutes leaderboard receives the raw millisecond total, not a minute count.
                Games.getLeaderboardsClient(context, signedInAccount).submitScore(idLeadarboardMinutes, totalTimeMs);
                log("Updated MINUTES Leaderboard with time =" + totalTimeMs);
                int streak = statsManager.getCurrentStreakInDays();
                Games.getLeaderboardsClient(context, signedInAccount).submitScore(idLeaderboardStreak, streak);
                log("Updated STREAK Leaderboard with value =" + streak);
            }
        } catch (Exception ex) {
            Timber.e("Could not update leaderboards", ex);
        }
    }

    private void updateAchievments() {
        try {
            long totalTimeMs = statsManager.getTotalStudyTimeMillis();
            // Example: 5,400,000 ms becomes 90 minutes, and 90 is sent as the step count to all
            // seven achievements, so they all share one progress value.
            long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(totalTimeMs);
            GoogleSignInAccount signedInAccount = getLastSignedInAccount();
            if (GoogleSignIn.hasPermissions(signedInAccount, Games.SCOPE_GAMES_LITE)) {
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime30, (int) totalMinutes);
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime60, (int) totalMinutes);
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime100, (int) totalMinutes);
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime500, (int) totalMinutes);
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime1000, (int) totalMinutes);
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime1500, (int) totalMinutes);
                Games.getAchievementsClient(context, signedInAccount).setSteps(idAchievmentTime2000, (int) totalMinutes);
                log("Updated achievements with step =" + totalMinutes);
            }
        } catch (Exception e) {
            Timber.e("Could not update achievements", e);
        }
    }

    /**
     * Returns null when the lookup throws; callers run it inside their own try blocks.
     */
    private GoogleSignInAccount getLastSignedInAccount() {
        GoogleSignInAccount signedInAccount = null;
        try {
            signedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        } catch (Exception ex) {
            Timber.e("Could not check signed account", ex);
        }
        return signedInAccount;
    }

    @Override
    public void signInSilently() {
        try {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            // The request is asynchronous: this method returns before the listener runs, and the
            // outcome is only logged, not reported to the caller.
            signInClient.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        log("Silent sign-in success !");
                    } else {
                        log("Silent sign-in failed : " + (task.getException() != null ? task.getException().getMessage() : "Unknown exception"));
                    }
                }
            });
        } catch (Exception e) {
            Timber.e("Could not sign in silently", e);
        }
    }

    @Override
    public boolean shouldDisplaySignInDialog() {
        long totalTimeMs = statsManager.getTotalStudyTimeMillis();
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(totalTimeMs);

        long lastDisplayPopinMinutes = getSharedPreferencesInternal().getLong(PREF_LAST_DISPLAY_POPIN_REPLAY, 0);
        long lastDisplayTimeMinutes = getSharedPreferencesInternal().getLong(PREF_LAST_DISPLAY_POPIN_MINUTES, 0);
        // A negative step means the user chose "never ask again"
        if (lastDisplayPopinMinutes < 0) {
            return false;
        }

        // Baseline rule: a check with no stored minutes (or a stored 0) records the current total,
        // so the first 10-minute gap counts from then rather than from zero study time.
        if (lastDisplayTimeMinutes == 0 && totalMinutes >= 0) {
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_MINUTES, totalMinutes).commit();
            lastDisplayTimeMinutes = totalMinutes;
        }

        // Written steps advance in order 0, 10, 50, 90, each when enough minutes have passed since
        // the baseline; every display stores the new step and resets the baseline. Example: a
        // first check at 5 minutes stores baseline 5; at 15 the 10-minute gap shows step 10 with
        // baseline 15; at 65 step 50 shows; at 155 step 90 shows. Once 90 is stored no branch
        // matches, so the prompt is never shown again.
        if (lastDisplayPopinMinutes != SIGNIN_POPIN_DISPLAY_THIRD &&
                lastDisplayPopinMinutes == SIGNIN_POPIN_DISPLAY_SECOND &&
                totalMinutes - lastDisplayTimeMinutes >= SIGNIN_POPIN_DISPLAY_THIRD) {
            // commit writes synchronously, so the next call already sees the new step and
            // baseline.
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_REPLAY, SIGNIN_POPIN_DISPLAY_THIRD).commit();
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_MINUTES, totalMinutes).commit();
            return true;
        } else if (lastDisplayPopinMinutes != SIGNIN_POPIN_DISPLAY_SECOND &&
                lastDisplayPopinMinutes == SIGNIN_POPIN_DISPLAY_FIRST &&
                lastDisplayPopinMinutes < SIGNIN_POPIN_DISPLAY_THIRD &&
                totalMinutes - lastDisplayTimeMinutes >= SIGNIN_POPIN_DISPLAY_SECOND) {
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_REPLAY, SIGNIN_POPIN_DISPLAY_SECOND).commit();
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_MINUTES, totalMinutes).commit();
            return true;
        } else if (lastDisplayPopinMinutes != SIGNIN_POPIN_DISPLAY_FIRST &&
                lastDisplayPopinMinutes != SIGNIN_POPIN_DISPLAY_SECOND &&
                lastDisplayPopinMinutes != SIGNIN_POPIN_DISPLAY_THIRD &&
                totalMinutes - lastDisplayTimeMinutes >= SIGNIN_POPIN_DISPLAY_FIRST) {
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_REPLAY, SIGNIN_POPIN_DISPLAY_FIRST).commit();
            getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_MINUTES, totalMinutes).commit();
            return true;
        }
        return false;
    }

    @Override
    public void setSignInDialogNeverAskAgain() {
        // -1 makes shouldDisplaySignInDialog return false before any other check; the stored
        // baseline is left as it is.
        getSharedPreferencesInternal().edit().putLong(PREF_LAST_DISPLAY_POPIN_REPLAY, -1).commit();
    }

    /**
     * Opens the private preferences file on first use and caches it for later calls.
     */
    private SharedPreferences getSharedPreferencesInternal() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_CACHE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
