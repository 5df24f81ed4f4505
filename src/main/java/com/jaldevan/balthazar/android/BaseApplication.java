/*
 * Sets up process-wide state when the app starts: multidex is installed first, then onCreate
 * initializes SDKs, fonts, the locale, the Realm database and Batch, records the first-launch
 * flag, and registers this object as a foreground listener and an EventBus subscriber. After that,
 * EventBus handlers react to daily-goal and profiling-form events, and foreground/background
 * callbacks update notifications, open counters and stats. The static applicationLocale is written
 * only during onCreate and read through getApplicationLocale.
 */
package com.jaldevan.balthazar.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.webkit.WebSettings;

import com.appsflyer.AppsFlyerLib;
import com.batch.android.Batch;
import com.batch.android.Config;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.events.DailyGoalCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.DailyGoalIncreasedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.SubmitProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.storage.database.DatabaseMigration;
import com.jaldevan.balthazar.android.core.datasources.storage.database.RealmManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import net.danlew.android.joda.JodaTimeAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BaseApplication extends Application implements ForegroundLifecycleCallback.Listener {

    /**
     * Written as true on every onCreate and never cleared in this class.
     */
    public static final String APPLICATION_HAS_LAUNCHED_ONCE_KEY = "com.jaldevan.balthazar.android.core.application.HasLaunchedOnce";

    /**
     * Stays null unless the locale resource holds both a language and a country.
     */
    private static  Locale applicationLocale;

    public static boolean isScreenshotMode(Context context) {
        return false;
    }

    public static Locale getApplicationLocale() {
        // Falls back to the device default whenever initApplicationLocale did not set a locale.
        return applicationLocale == null ? Locale.getDefault(): applicationLocale;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that secondary dex classes can load before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The user agent itself is discarded, and any exception is only logged, so startup
            // continues.
            WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            Timber.e(e, "Could not init WebSettings");
        }

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.NunitoRegularPath))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        initApplicationLocale();
        // Realm's default configuration is set here, before the foreground listener and EventBus
        // handlers are registered at the end of onCreate.
        initRealmInstance();

        JodaTimeAndroid.init(this);

        initAppsFlyer();
        initBatch();

        SharedPreferences sharedPrefs = SharedPreferencesUtils.getSharedPreferences(this);
        sharedPrefs.edit().putBoolean(APPLICATION_HAS_LAUNCHED_ONCE_KEY, true).apply();

        ForegroundLifecycleCallback.get(this).addListener(this);

        // Without this registration the @Subscribe handlers below would get no events, and
        // onCreate never unregisters.
        EventBus.getDefault().register(this);
    }

    private void initApplicationLocale() {
        String localeIdentifier = getString(R.string.locale_identifier);

        // "fr_FR" gives language "fr" and country "FR", while a bare "fr" gives no country, so
        // applicationLocale stays null.
        StringTokenizer tokenizer = new StringTokenizer(localeIdentifier, "_");

        String countryCode = null;
        String languageCode = null;

        if (tokenizer.hasMoreTokens()) {
            languageCode = tokenizer.nextToken();
        }

        if (tokenizer.hasMoreTokens()) {
            countryCode = tokenizer.nextToken();
        }

        // Both parts are required, and any tokens after the second are ignored.
        if (languageCode != null && countryCode != null) {
            applicationLocale = new Locale(languageCode, countryCode);
        }
    }

    private void initRealmInstance() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder(this)
                .name(RealmManager.REALM_DATABASE_NAME)
                .schemaVersion(RealmManager.REALM_DATABASE_SCHEMA_VERSION)
                ;
        builder.migration(new DatabaseMigration());
        RealmConfiguration realmConfiguration = builder.build();
        // Opening an instance acts as a probe: a stored schema that needs migration makes Realm
        // throw, and the database file is then deleted, losing local data.
        Realm.setDefaultConfiguration(realmConfiguration);

        //check if the database needs to be migrated
        try {
            //Try to get the realm instance to test if the migration is necessary
            Realm realm = Realm.getInstance(realmConfiguration);
            // The instance is needed only to trigger the check, so it is closed at once.
            realm.close();
        } catch (RealmMigrationNeededException e) {
            //Delete the DB if the migration is needed
            Realm.deleteRealm(realmConfiguration);
        }

    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this, getString(R.string.appsflyer_devkey));
        // The AppsFlyer dev key and GCM sender id both come from string resources.
        AppsFlyerLib.getInstance().setGCMProjectNumber(this, getString(R.string.gcm_defaultSenderId));
    }

    private void initBatch() {
        Batch.Push.setManualDisplay(true);

        String batchApiKey = getString(R.string.batch_apikey);
        Batch.setConfig(new Config(batchApiKey));

        // Batch notifications are posted on the channel id "default_channel".
        Batch.Push.getChannelsManager().setChannelIdOverride("default_channel");
    }

    @Subscribe
    public void onDailyGoalIncreased(DailyGoalIncreasedEvent event) {
        IContentDatasource contentDatasource = DatasourceFactory.contentDatasource(this);
        SharedPreferencesUtils userPreferencesUtils = SharedPreferencesUtils.getInstance(this);

        UserGoal userGoal = contentDatasource.getDailyGoal();
        int todayPoints = event.getTodayPoints();
        // Goal completion fires at most once while the reached flag stays set. With a goal of 50
        // and 60 points, progression is recorded, the flag is set and the event is posted, but a
        // later event with 70 points does nothing.
        if (userGoal != null && todayPoints >= userGoal.points() && !userPreferencesUtils.isDailyGoalReached()) {
            contentDatasource.setNewGoalProgression("dailyGoal",userPreferencesUtils.getDailyGoalDay());
            userPreferencesUtils.setDailyGoalReached();
            EventBus.getDefault().post(new DailyGoalCompletedEvent());
        }
        // get remaining points to next level
        getRemainingPointsToNextLevel(contentDatasource);
    }

    /**
     * Runs after every goal increase. It takes the first level in list order whose pointsRequired
     * exceeds the logged user's points, stores the gap and schedules a notification; with 120
     * points and levels 100, 200, 300 it stores 80.
     */
    private void getRemainingPointsToNextLevel(IContentDatasource contentDatasource) {
        int userPoints;
        UserSessionManager userSessionManager = DatasourceFactory.getUserSessionManager(this);
        User user = userSessionManager.getLoggedUser();

        if (user != null) {
            // Assigned exactly once, so the anonymous callback below can capture it.
            userPoints = user.points();
        }
        else {
            //cancels the method if the user is not connected
            return;
        }
        contentDatasource.getUserLevelList(new ContentCallback<List<UserLevel>>() {

            @Override
            public void onContentRetrieved(List<UserLevel> content) {
                if (content == null) {
                    return;
                }
                // Null levels are skipped, and if no level exceeds the user's points nothing is
                // stored or scheduled, so the earlier stored value stays.
                for (UserLevel level : content) {
                    if (level != null) {
                        if (userPoints < level.pointsRequired()) {
                            SharedPreferences sharedPrefs = SharedPreferencesUtils.getSharedPreferences(BaseApplication.this);
                            sharedPrefs.edit().putInt("com.jaldevan.sharedPrefs.userPointsToNextLevel", level.pointsRequired() - userPoints).apply();
                            // after storing the value, schedule local notif "You will level up in X points"
                            LocalNotificationsService localNotificationsService = new LocalNotificationsService(BaseApplication.this);
                            localNotificationsService.scheduleLocalNotificationIncominLevelUp();
                            break;
                        }
                    }
                }
            }
        });
    }

    @Subscribe
    public void onSubmitProfilingFormCompleted(SubmitProfilingFormCompletedEvent event) {
        // Failed submissions change nothing.
        if(event.isSuccessful() == true) {
            CounterManager counterManager = CounterManager.getInstance(this);
            // Without contact acceptance a counter is added; with acceptance the counters are
            // cleared and the related notifications deleted.
            if(event.isSchoolContactAccepted() == false) {
                counterManager.profilingRGPDCounterManager().addProfilingSubmittedWithoutSchoolContactAcceptance();
            }
            else {
                //The school contact has been accepted
                counterManager.profilingRGPDCounterManager().clearCountersAfterSchoolContactAccepted();
                //Delete the local notifications meant for users without contact acceptance
                LocalNotificationsService localNotificationsService = new LocalNotificationsService(this);
                localNotificationsService.deleteLocalNotificationsWithoutContactAcceptance();
            }
        }
    }

    @Override
    public void onBecameForeground() {
        LocalNotificationsService localNotificationsService = new LocalNotificationsService(getApplicationContext());
        localNotificationsService.manageLocalNotifications(false);
        // Both open counters go up on every transition to the foreground.
        SharedPreferencesUtils.getInstance(this).increaseAppOpened();
        SharedPreferencesUtils.getInstance(this).increaseAppOpenedSinceFirstQuizFinished();
        DatasourceFactory.statsManager(this).onAppForeground();
    }

    @Override
    public void onBecameBackground() {
        // Pairs with the onAppForeground call made in onBecameForeground.
        DatasourceFactory.statsManager(this).onAppBackground();
    }
}
