/*
 * Static wiring point that builds the app's data sources and managers from an Android Context and
 * passes each one the collaborators it needs. Most accessors delegate to a getInstance call on the
 * manager class. Some construct a fresh object on every call, and the content datasource is cached
 * in a static field shared by all callers. Accessors call each other freely, so one request such
 * as loginDatasource fans out into many nested lookups.
 */
package com.jaldevan.balthazar.android.core.datasources;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsManager;
import com.jaldevan.balthazar.android.core.analytics.AnalyticsManager;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.bundle.BundleModeManager;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.RetrofitManager;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.database.RealmManager;
import com.jaldevan.balthazar.android.core.games.DisabledPlayGamesManager;
import com.jaldevan.balthazar.android.core.games.IPlayGamesManager;
import com.jaldevan.balthazar.android.core.games.PlayGamesManager;
import com.jaldevan.balthazar.android.core.ratingDialog.RatingDialogManager;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.stats.MockStatsManager;
import com.jaldevan.balthazar.android.core.stats.StatsManager;
import com.jaldevan.balthazar.android.core.synchronization.ISynchronizationManager;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;

public class DatasourceFactory {

    /**
     * Builds a new LoginDatasource on every call; it shares the cached content datasource and
     * whatever objects the other accessors' getInstance calls return.
     */
    public static ILoginDatasource loginDatasource(Context context) {
        return new LoginDatasource(context, contentDatasource(context), getNetworkManager(context), getStaticContentManager(context),
                                   getDynamicContentManager(context), getUserSessionManager(context), analyticsManager(context), statsManager(context),
                                   getBundleModeManager(context));
    }

    /**
     * Creates the ContentDatasource lazily on the first call and returns that same object
     * afterwards, whatever Context later calls pass.
     */
    public static IContentDatasource contentDatasource(Context context) {
        if (contentDatasource == null) {
            contentDatasource = new ContentDatasource(getStaticContentManager(context), getDynamicContentManager(context), getNetworkManager(context), getUserSessionManager(context));
        }
        return contentDatasource;
    }


    /**
     * Returns a new StaticContentSynchronizationDatasource on each call, each with its own freshly
     * built SynchronizationManager.
     */
    public static IStaticContentSynchronizationDatasource staticContentSynchronizationDatasource(Context context) {
        return new StaticContentSynchronizationDatasource(context, getSynchronizationManager(context), contentDatasource(context));
    }

    /**
     * Goes through getInstance, so the SynchronizationManager built here is kept only by the call
     * that first creates the instance; later ones are discarded.
     */
    public static IDynamicContentSynchronizationDatasource dynamicContentSynchronizationDatasource(Context context) {
        return DynamicContentSynchronizationDatasource.getInstance(context, getSynchronizationManager(context),
                                                                   contentDatasource(context));
    }

    /**
     * Creates a new FileContentStorage on each call and hands it to UserSessionManager.getInstance
     * along with the analytics manager and preferences helper.
     */
    public static UserSessionManager getUserSessionManager(Context context) {
        return UserSessionManager.getInstance(new FileContentStorage(context), analyticsManager(context), SharedPreferencesUtils.getInstance(context));
    }

    public static AdsManager adsManager(Context context) {
        return AdsManager.getInstance(context, getUserSessionManager(context));
    }


    public static IAnalyticsManager analyticsManager(Context context) {
        return AnalyticsManager.getInstance(context);
    }

    public static RatingDialogManager ratingDialogManager(Context context) {
        return RatingDialogManager.getInstance(context);
    }

    public static CounterManager counterManager(@NonNull Context context) {
        return CounterManager.getInstance(context);
    }

    /**
     * Reads both API keys from shared preferences, and an empty value for either falls back to the
     * same R.string.adam_api_token resource, so with nothing stored both keys are identical.
     */
    public static NetworkManager getNetworkManager(Context context) {
        String adamApiKey = SharedPreferencesUtils.getInstance(context).getAdamApiKey();
        if (TextUtils.isEmpty(adamApiKey)) {
            // Fallback on un default api token from ressources
            adamApiKey = context.getString(R.string.adam_api_token);
        }
        String parentAdamApiKey = SharedPreferencesUtils.getInstance(context).getParentAdamApiKey();
        if (TextUtils.isEmpty(parentAdamApiKey)) {
            // Fallback on un default api token from ressources
            parentAdamApiKey = context.getString(R.string.adam_api_token);
        }
        // The debug-forced base URL is passed to RetrofitManager unchanged.
        String baseUrl = DebugActivity.getForcedBaseUrl(context);
        return RetrofitManager.getInstance(context, getUserSessionManager(context), baseUrl, parentAdamApiKey, adamApiKey);
    }

    /**
     * Constructs a new BundleModeManager on each call, which itself triggers a getNetworkManager
     * lookup.
     */
    public static BundleModeManager getBundleModeManager(Context context) {
        return new BundleModeManager(context, getNetworkManager(context), contentDatasource(context), SharedPreferencesUtils.getInstance(context));
    }

    private static IStaticContentManager getStaticContentManager(Context context) {
        return FileContentManager.getInstance(new FileContentStorage(context));
    }

    /**
     * The Context argument is unused here; RealmManager.getInstance takes no arguments.
     */
    private static IDynamicContentManager getDynamicContentManager(Context context) {
        return RealmManager.getInstance();
    }

    /**
     * Builds a new SynchronizationManager on each call, and because getBundleModeManager also
     * calls getNetworkManager, one call here performs two network manager lookups.
     */
    private static ISynchronizationManager getSynchronizationManager(Context context) {
        return new SynchronizationManager(context, getNetworkManager(context), getStaticContentManager(context), getDynamicContentManager(context),
                                          getUserSessionManager(context), SharedPreferencesUtils.getInstance(context),
                                          getBundleModeManager(context));
    }

    /**
     * In screenshot mode it returns the mock, which needs neither the content datasource nor the
     * user session.
     */
    public static IStatsManager statsManager(Context context) {
        return BaseApplication.isScreenshotMode(context) ?
               MockStatsManager.getInstance(context) :
               StatsManager.getInstance(context, contentDatasource(context), getUserSessionManager(context));
    }

    /**
     * When Play Games is unavailable, a new DisabledPlayGamesManager is returned on every call, so
     * callers receive an object in both cases.
     */
    public static IPlayGamesManager playGamesManager(Context context) {
        return PlayGamesManager.isPlayGamesAvailable(context) ?
               PlayGamesManager.getInstance(context, statsManager(context)) :
               new DisabledPlayGamesManager();
    }

    /**
     * Shared cache for contentDatasource(Context), null until that method first runs.
     */
    private static ContentDatasource contentDatasource;

    private DatasourceFactory() {
    }
}
