/*
 * Common base for the app's screens. It sends screens that need a session away when the user is
 * not logged in or profiled, forces orientation, forwards lifecycle calls to Batch and wraps the
 * context for Calligraphy fonts. In onCreate it creates its own BaseMvpPresenter and attaches
 * itself as that presenter's view. The presenter then asks it to show dialogs or open screens, and
 * dialog button clicks go back to the presenter by request code. The visible flag, set between
 * onResume and onPause, lets the presenter skip event dialogs while the screen is in the
 * background. It also builds the share message with a deep link and shows the Play Games sign-in
 * dialog.
 */
package com.jaldevan.balthazar.android.ui.core.baseActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.batch.android.Batch;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.ratingDialog.RatingDialogManager;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragmentListener;
import com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog.IRatingView;
import com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog.RatingDialogFragment;
import com.jaldevan.balthazar.android.ui.core.mvp.ILockedContentView;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpActivity;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.games.PlayGamesActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.PartnersDetailsSingleActivity;
import com.jaldevan.balthazar.android.ui.sponsorForms.SponsorFormActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.MissingFormatArgumentException;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseMvpActivity<T extends Mvp.IPresenter> extends MvpActivity<T>
        implements ISponsorFormRedirectView, ISharingView, BaseActivityMvp.IView,
        SimpleDialogFragmentListener, IRatingView, ILockedContentView {

    /**
     * Distinct request codes given to each SimpleDialogFragment, so that the button callbacks can
     * tell which dialog a click came from.
     */
    private final static int LEVEL_UP_DIALOG_WITHOUT_CONTENT_SYNC_FRAGMENT_REQUEST_CODE = 778;
    private final static int TOKEN_EXPIRED_DIALOG_FRAGMENT_REQUEST_CODE = 779;
    private final static int LOCKED_CONTENT_DIALOG_FRAGMENT_REQUEST_CODE = 780;
    private final static int DAILY_GOAL_DIALOG_FRAGMENT_REQUEST_CODE = 781;

    /**
     * Held so that only one sign-in dialog is open at a time. Either button resets it to null
     * after dismissing.
     */
    protected BigDialogFragment playGamesDialog;
    /**
     * Presenter for behaviour shared by all subclasses, separate from the subclass presenter of
     * type T. It is created in onCreate and released in onDestroy.
     */
    private BaseActivityMvp.IPresenter basePresenter;

    /**
     * True only between onResume and onPause. The presenter reads it through isVisible.
     */
    private boolean visible = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context appContext = getApplicationContext();

        // When a session is required, a logged-out user is sent to the welcome screen and a user
        // without submitted profiling is sent to the profiling step. finish closes this activity,
        // but the setup below still runs in both cases.
        if (isConnectedActivity()) {
            UserSessionManager userSessionManager = DatasourceFactory.getUserSessionManager(appContext);

            if (!userSessionManager.isLoggedIn()) {
                WelcomeActivity.start(this);
                finish();
            }
            else if (!userSessionManager.isProfilingSubmitted()) {
                startActivity(LoginActivity.getProfilingStartingIntent(appContext));
                finish();
            }
        }

        int requestedOrientation = TabletUtils.getRequestedOrientation(this);
        try {
            // Some devices refuse to change the orientation and throw
            setRequestedOrientation(requestedOrientation);
        }
        catch (Exception e) {
            Timber.d(e, "Impossible to force orientation");
        }

        // Attaching registers the presenter on the EventBus. From then until onDestroy, token
        // expiry, daily goal and level-up events reach this activity.
        basePresenter = new BaseMvpPresenter(DatasourceFactory.staticContentSynchronizationDatasource(appContext),
                DatasourceFactory.loginDatasource(appContext),
                DatasourceFactory.playGamesManager(appContext));
        basePresenter.attachView(this);

        // Checked here and in onNewIntent, so a notification open is tracked whether it creates
        // this activity or reuses an existing one.
        checkComingFromBatchPushNotification(getIntent());
    }

    /**
     * True means the screen needs a logged-in, profiled user. It also turns on the rating dialog
     * check in onPostResume and the Play Games check in onResume.
     */
    protected abstract boolean isConnectedActivity();

    @Override
    protected void onStart() {
        super.onStart();
        // Batch gets the same lifecycle points as the activity: start, stop, destroy and new
        // intent.
        Batch.onStart(this);
    }

    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Batch.onDestroy(this);
        super.onDestroy();

        // Detaching unregisters the presenter from the EventBus, so events stop reaching this
        // destroyed activity.
        basePresenter.detachView();
        basePresenter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        checkComingFromBatchPushNotification(intent);
        super.onNewIntent(intent);
    }

    /**
     * The Batch push extra wins. The local notification extra is checked only when the push extra
     * is absent, so each open is tracked at most once.
     */
    private void checkComingFromBatchPushNotification(Intent intent) {
        if (intent != null && intent.hasExtra("BATCH_NOTIFICATION_TITLE")) {
            IAnalyticsManager analyticsManager = DatasourceFactory.analyticsManager(getApplicationContext());
            AnalyticsUtils.trackOpenPushNotification(analyticsManager,
                    intent.getStringExtra("BATCH_NOTIFICATION_TITLE"));
        }
        else if (intent != null && intent.hasExtra("EXTRA_LOCAL_NOTIFICATION_TITLE")) {
            AnalyticsUtils.trackOpenLocalNotification(DatasourceFactory.analyticsManager(getApplicationContext()));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Only screens that need a session ask the rating manager whether to show the rating
        // dialog, and they ask each time the activity finishes resuming.
        if (isConnectedActivity()) {
            Context context = getApplicationContext();
            RatingDialogManager ratingDialogManager = DatasourceFactory.ratingDialogManager(context);

            if (ratingDialogManager.shouldDisplayRatingDialog()) {
                displayRatingDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible =  true;

        if (isConnectedActivity()) {
            // The presenter answers through onPlayGameSignedIn or onPlayGameNotSignedIn. Its
            // boolean result is not used here.
            basePresenter.checkPlayGamesReady();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so it can apply custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void launchSponsorFormScreen(String sponsorId, SponsorFormSourceType sourceType, String sourceId) {
        startActivity(SponsorFormActivity.getSponsorFormStartingIntent(getApplicationContext(),
                sponsorId, sourceType, sourceId));
    }

    @Override
    public void launchSponsorScreen(String sponsorInfoId, SponsorFormSourceType sourceType) {
        PartnersDetailsSingleActivity.start(this, sponsorInfoId, sourceType);
    }

    @Override
    public void launchSponsorScreen(String sponsorId, SponsorWithMedias sponsorWithMedias, SponsorFormSourceType sourceType) {
        PartnersDetailsSingleActivity.start(this, sponsorId, sponsorWithMedias, sourceType);
    }

    @Override
    public void launchUrlIntent(String url) {
        // A URL that TextUtils reports as empty opens nothing.
        if (!TextUtils.isEmpty(url)) {
            startActivity(IntentUtils.createUrlIntent(url));
        }
    }

    @Override
    public void hideAdClickedProgress() {
    }

    /**
     * Formats the type's sharing text resource with the extra values as format arguments. If the
     * resource has more placeholders than values, the MissingFormatArgumentException is logged and
     * empty text is returned, so sharing goes on with the link alone. For example, a string with
     * two %s and one value gives "".
     */
    @NonNull
    private static String getTextToShare(Context context, SharingType deepLinkType, String[] additionalInfo) {
        // Typing the array as Object makes Timber log it as one argument instead of spreading it
        // over the varargs.
        Object additionalInfoObject = additionalInfo;
        String textToShare;

        try {
            textToShare = context.getString(deepLinkType.getSharingTextResId(), additionalInfo);
        }
        catch (MissingFormatArgumentException exception) {
            textToShare = "";
            Timber.d(exception, "Impossible to create text to share with type %s and infos : %s",
                    deepLinkType.toString(),
                    additionalInfo == null ? "" : additionalInfoObject);
        }

        return textToShare;
    }

    @NonNull
    private static String getAppsflyerDeeplink(Context context, SharingType deepLinkType,
                                               String deeplinkPath) {
        String deepLinkSharePath;
        // The application type, or any type with an empty path, formats its path resource without
        // arguments. Other types put the given path into their format.
        if (SharingType.APPLICATION.equals(deepLinkType) || TextUtils.isEmpty(deeplinkPath)) {
            deepLinkSharePath = context.getString(deepLinkType.getDeeplinkPathStringFormResId());
        }
        else {
            deepLinkSharePath = context.getString(deepLinkType.getDeeplinkPathStringFormResId(), deeplinkPath);
        }
        String deepLinkShareScheme = context.getString(R.string.app_deeplink_scheme);
        String deepLinkShareHost = context.getString(R.string.app_deeplink_host);
        // The app link is the scheme, "://", the host and the path. That link is then set into the
        // deep link template along with the configured id.
        String deepLinkUrl = deepLinkShareScheme + "://" + deepLinkShareHost + deepLinkSharePath;

        return context.getString(R.string.appsflyer_deeplink_template,
                context.getString(R.string.appsflyer_deeplink_id), deepLinkUrl);
    }

    @Override
    public void displayShareDialog(SharingType deepLinkType, String deeplinkPath, String... additionalInfo) {
        Context context = getApplicationContext();

        String textToShare = getTextToShare(context, deepLinkType, additionalInfo);
        String appsFlyerDeeplink = getAppsflyerDeeplink(context, deepLinkType, deeplinkPath);

        RatingDialogManager ratingDialogManager = DatasourceFactory.ratingDialogManager(context);
        ratingDialogManager.addSharing();

        // The message is the text, a blank line and the link. When the text is empty, the message
        // begins with the two line breaks.
        String commonShareText = textToShare + "\n\n" + appsFlyerDeeplink;
        startActivity(Intent.createChooser(IntentUtils.createShareIntent(commonShareText),
                getString(R.string.sharingScreen_others_button_text)));
    }

    @Override
    public void displayLevelUpDialogWithoutContentSync(String newUserLevelTitle) {
        // Cached categories and posts are invalidated before the dialog appears, whichever button
        // the user then presses.
        DatasourceFactory.contentDatasource(this).invalidate(DataCallType.CATEGORIES);
        DatasourceFactory.contentDatasource(this).invalidate(DataCallType.POSTS);

        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                getString(R.string.levelupPopup_title_text),
                getString(R.string.levelupPopup_message_text, newUserLevelTitle),
                getString(R.string.levelupPopup_ok_button_text),
                getString(R.string.levelupPopup_cancel_button_text),
                LEVEL_UP_DIALOG_WITHOUT_CONTENT_SYNC_FRAGMENT_REQUEST_CODE);
        // All simple dialogs share this tag. Clicks are told apart by request code, not by tag.
        dialog.show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayDailyGoalCompletedDialog() {
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                getString(R.string.dailyGoalDialog_title_text),
                getString(R.string.dailyGoalDialog_message_text),
                getString(R.string.dailyGoalDialog_ok_button_text),
                getString(R.string.dailyGoalDialog_cancel_button_text),
                DAILY_GOAL_DIALOG_FRAGMENT_REQUEST_CODE);
        dialog.show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayTokenExpiredDialog() {
        // Confirming this dialog makes the presenter log out and then open the welcome screen.
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                getString(R.string.tokenExpiredPopup_title_text),
                getString(R.string.tokenExpiredPopup_message_text),
                getString(R.string.common_alert_OkButton_text),
                false,
                TOKEN_EXPIRED_DIALOG_FRAGMENT_REQUEST_CODE);
        dialog.show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void launchMainScreenAsNewNavigation() {
        Intent intent = MainActivity.getHomeStartingIntentAsNewNavigation(getApplicationContext());
        startActivity(intent);
    }

    @Override
    public void launchUserLevelScreen() {
        Intent intent = MainActivity.getHomeStartingIntentAsNewNavigationToUserLevel(getApplicationContext());
        startActivity(intent);
    }

    @Override
    public void launchUserLevelTrophiesScreen() {
        Intent intent = MainActivity.getHomeStartingIntentAsNewNavigationToUserTrophies(getApplicationContext());
        startActivity(intent);
    }

    @Override
    public void redirectToWelcomeScreen() {
        WelcomeActivity.start(this);
        // finish takes this screen off the back stack after the welcome screen starts.
        finish();
    }

    @Override
    public void displayRatingDialog() {
        RatingDialogFragment.newInstance().show(getSupportFragmentManager(), "RatingDialogFragment");
    }

    @Override
    public void displayLockedContentDialog() {
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                getString(R.string.lockedContentPopup_title_text),
                getString(R.string.lockedContentPopup_message_text),
                getString(R.string.lockedContentPopup_positiveButton_text),
                getString(R.string.lockedContentPopup_negativeButton_text),
                LOCKED_CONTENT_DIALOG_FRAGMENT_REQUEST_CODE);
        dialog.show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, Integer requestCode) {
        // Sends the click to the presenter by the request code the dialog was made with. Unknown
        // codes are ignored. requestCode is an Integer that is unboxed for the switch, so a null
        // code throws a NullPointerException.
        switch (requestCode) {
            case LEVEL_UP_DIALOG_WITHOUT_CONTENT_SYNC_FRAGMENT_REQUEST_CODE:
                basePresenter.onLevelUpDialogWithoutSyncContentConfirmed();
                break;
            case TOKEN_EXPIRED_DIALOG_FRAGMENT_REQUEST_CODE:
                basePresenter.onTokenExpiredDialogConfirmed();
                break;
            case LOCKED_CONTENT_DIALOG_FRAGMENT_REQUEST_CODE:
                basePresenter.onLockedContentDialogPositiveButtonClicked();
                break;
            case DAILY_GOAL_DIALOG_FRAGMENT_REQUEST_CODE:
                basePresenter.onDailyGoalDialogConfirmed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog, Integer requestCode) {
        // Only the locked content dialog reacts to its negative button. For the other dialogs the
        // negative button does nothing here.
        switch (requestCode) {
            case LOCKED_CONTENT_DIALOG_FRAGMENT_REQUEST_CODE:
                basePresenter.onLockedContentDialogNegativeButtonClicked();
                break;
            default:
                break;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onPlayGameSignedIn() {
        try {
            // Play Games popups such as achievements are drawn over this activity's content view.
            // Any exception is logged at debug level and ignored.
            Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .setViewForPopups(findViewById(android.R.id.content));
        }
        catch (Exception e) {
            Timber.d("Impossible to initialize achievements popups for Google Play Games");
        }
    }

    @Override
    public void onPlayGameNotSignedIn() {
    }

    @Override
    public void showPlayGamesDialog() {
        // The null check keeps a second sign-in dialog from stacking on one that is already open.
        if (playGamesDialog == null) {
            playGamesDialog = BigDialogFragment.newInstance(getString(R.string.gameSignInDialog_title),
                    getString(R.string.gameSignInDialog_text),
                    getString(R.string.gameSignInDialog_ok_button),
                    getString(R.string.common_alert_cancelButton_text),
                    R.layout.dialog_play_games);
            playGamesDialog.setListener(new BigDialogFragment.BigDialogFragmentListener() {
                @Override
                public void onPositiveButtonClicked(boolean isCheckboxChecked) {
                    // The checkbox choice goes to the presenter before the Play Games screen
                    // opens. dismissAllowingStateLoss avoids an exception if the activity state
                    // has already been saved.
                    basePresenter.onPlayGamesSignInConfirmed(isCheckboxChecked);
                    startActivity(PlayGamesActivity.getStartingIntent(BaseMvpActivity.this));
                    playGamesDialog.dismissAllowingStateLoss();
                    playGamesDialog = null;
                }

                @Override
                public void onNegativeButtonClicked(boolean isCheckboxChecked) {
                    basePresenter.onPlayGamesSignInCanceled(isCheckboxChecked);
                    playGamesDialog.dismissAllowingStateLoss();
                    playGamesDialog = null;
                }
            });
            playGamesDialog.show(getSupportFragmentManager(), "dialog-playgames");
        }
    }

}
