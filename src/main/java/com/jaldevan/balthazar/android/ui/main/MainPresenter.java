/*
 * Drives the main screen. On setup it either runs a blocking first static content synchronization
 * behind a progress dialog, or counts a home opening, lets at most one overlay claim the display
 * (GDPR, situational form, rating dialog or interstitial), starts any needed background sync and
 * requests the menu categories. Categories arrive through a callback and are trimmed to five, then
 * adjusted for the training and partners entries, and each gets an icon fetched asynchronously;
 * the tab bar is pushed to the view when the last icon callback returns. Synchronization events
 * reach the @Subscribe methods while the presenter is registered, between attachView and
 * detachView. A completion that arrives while the view is hidden is stored and replayed in
 * onActivityStart.
 */
package com.jaldevan.balthazar.android.ui.main;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdLoaderCallback;
import com.jaldevan.balthazar.android.core.ads.AdsManager;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.IDynamicContentSynchronizationDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.IStaticContentSynchronizationDatasource;
import com.jaldevan.balthazar.android.core.datasources.events.SynchronizationCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.SynchronizationProgressChangedEvent;
import com.jaldevan.balthazar.android.core.games.IPlayGamesManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.contentCallback.IconCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.IconCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.MenuCategoriesCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.MenuCategoriesCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.ui.core.views.bottombar.BottomBarTab;
import com.jaldevan.balthazar.android.ui.main.synchronizationError.SynchronizationErrorMainFragment;
import com.jaldevan.balthazar.android.utils.NavigationUtils;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class MainPresenter extends BasePresenter<MainMvp.IView> implements MainMvp.IPresenter, IconCallbackCaller,
        MenuCategoriesCallbackCaller {

    /**
     * Delay before a background synchronization posted from onActivityResumed, used only on the
     * pass that also calls registerApplication; 8000 ms is 8 seconds.
     */
    public static final int DELAY_MILLIS_SYNCHRO = 8000;

    /**
     * Upper bound on menu categories kept after the first trim in onGetCategoriesInMenuCompleted;
     * extra categories are dropped from the end of the list.
     */
    private static final int MAX_NUMBER_OF_TABS = 5;
    private final IStaticContentSynchronizationDatasource staticContentSynchronizationDatasource;
    private final IDynamicContentSynchronizationDatasource dynamicContentSynchronizationDatasource;
    private final ILoginDatasource loginDatasource;
    private final IContentDatasource contentDatasource;
    private final AdsManager adsManager;
    private final CounterManager counterManager;
    private final IPlayGamesManager playGamesManager;
    private final LocalNotificationsService localNotificationService;
    private final SharedPreferencesUtils sharedPreferencesUtils;
    private final boolean isTablet;
    /**
     * Index i here is tab i in bottomBarTabs and in view.selectBottomTab, so every lookup by
     * position or indexOf relies on this order; null until the first categories callback.
     */
    private List<Category> menuCategories;
    /**
     * Filled slot by slot as icon callbacks arrive; sized to menuCategories after all list
     * adjustments, just before icon requests start.
     */
    private BottomBarTab[] bottomBarTabs;

    /**
     * Number of icon callbacks still outstanding; when it reaches zero the tab bar is handed to
     * the view.
     */
    private int getCategoriesIconInProgress;
    private int iconWidth;
    private int iconHeight;
    private String categoryPartnersTitle;
    private int categoryPartnersIconResource;
    /**
     * Synthetic partners entry built by createFakeTabPartners; its tab gets a drawable resource
     * instead of a downloaded icon file.
     */
    private Category categoryPartners;
    /**
     * True only while a blocking synchronization started by
     * startOrResumeForegroundStaticSynchronization runs; progress and completion events are
     * ignored otherwise.
     */
    private boolean foregroundSyncInProgress = false;
    /**
     * Completion event received while the view was not visible; replayed and cleared in
     * onActivityStart.
     */
    private SynchronizationCompletedEvent unhandledSynchronizationCompletedEvent;
    /**
     * Time of the last registerApplication call from onActivityResumed, in epoch milliseconds;
     * starting at 0 makes the first resume always pass the elapsed-time check.
     */
    private long lastAppConfigurationCallInSession = 0;
    /**
     * Set when a GDPR condition, rating dialog or interstitial request claims this display; it
     * suppresses the situational form and late interstitials, and is cleared on the next resume
     * from background or foreground sync completion.
     */
    private boolean isAnotherPageDisplayed;

    public MainPresenter(IStaticContentSynchronizationDatasource staticContentSynchronizationDatasource,
                         IDynamicContentSynchronizationDatasource dynamicContentSynchronizationDatasource,
                         ILoginDatasource loginDatasource,
                         IContentDatasource contentDatasource,
                         AdsManager adsManager,
                         CounterManager counterManager,
                         boolean isTablet,
                         SharedPreferencesUtils sharedPreferencesUtils,
                         LocalNotificationsService localNotificationsService,
                         IPlayGamesManager playGamesManager) {
        this.staticContentSynchronizationDatasource = staticContentSynchronizationDatasource;
        this.dynamicContentSynchronizationDatasource = dynamicContentSynchronizationDatasource;
        this.loginDatasource = loginDatasource;
        this.contentDatasource = contentDatasource;
        this.adsManager = adsManager;
        this.counterManager = counterManager;
        this.isTablet = isTablet;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
        this.localNotificationService = localNotificationsService;
        this.playGamesManager = playGamesManager;
    }

    @Override
    public void attachView(MainMvp.IView view) {
        super.attachView(view);
        // The presenter itself is the listener, so its @Subscribe methods receive synchronization
        // events only until detachView unregisters it.
        staticContentSynchronizationDatasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        staticContentSynchronizationDatasource.unregister(this);
    }

    @Override
    public void setupScreen(int iconWidth, int iconHeight, boolean loadInterstitial, String categoryPartnersTitle,
                            int categoryPartnersIconResource) {
        // Kept for later: icon size for decoding downloaded icons, title and resource for the
        // synthetic partners tab.
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.categoryPartnersTitle = categoryPartnersTitle;
        this.categoryPartnersIconResource = categoryPartnersIconResource;

        // First-sync path: no home counting and no overlays; the menu is loaded only after a
        // successful completion event, in handleForegroundSynchronizationCompletedEvent.
        if (staticContentSynchronizationDatasource.isFirstStaticContentSynchronizationRequired()) {
            //Reset study content in progress
            contentDatasource.invalidateStudyContentInProgressCache();
            //Then launch first synchronization
            startForegroundStaticSynchronization(true);
        } else {
            // Every home display outside the first sync is counted here, before the overlay
            // decisions below read the counters.
            counterManager.addHomeOpened();
            // Some conditions below also call getSponsortList and shouldDisplaySituationalForm;
            // the checks short-circuit in order, so later ones may not run.
            AppConfigurations appConfigurations = contentDatasource.getAppConfigurations();
            //Display GDPR dialog
            if (!contentDatasource.getSponsortList().isEmpty()
                    && !SponsorUtils.isSchoolContactAccepted(loginDatasource)
                    && appConfigurations != null
                    && appConfigurations.numberOfHomeDisplayBeforeGDPR() > 0
                    && sharedPreferencesUtils.getHomeDisplayedCount() == (appConfigurations.numberOfHomeDisplayBeforeGDPR() - 1)
                    && !sharedPreferencesUtils.getRGPDDialogDisplayed()) {
                //We don't display another page if GDPR dialog is displayed
                isAnotherPageDisplayed = true;
            } else {
                //Display Situational Form
                if (!shouldDisplaySituationalForm()) {
                    //Display rating dialog or interstitial
                    if (counterManager.ratingManager().shouldDisplayRatingDialog()) {
                        isAnotherPageDisplayed = true;
                        view.displayRatingDialog();
                    } else if (loadInterstitial) {
                        // The callback holds the presenter only weakly, so a pending ad request
                        // does not keep it alive.
                        adsManager.loadInterstitialAd(isTablet, new InterstitialAdLoaderCallback(this));
                        isAnotherPageDisplayed = true;
                    }
                }
            }
            // Background syncs started on this path do not drive the progress dialog or completion
            // handling.
            foregroundSyncInProgress = false;
            if (staticContentSynchronizationDatasource.isStaticContentSynchronizationRequired()) {
                staticContentSynchronizationDatasource.startStaticContentSynchronization(false, false);
                Timber.d("Started synchronization in background");
            }
            // The result lands in onGetCategoriesInMenuCompleted, which builds the tabs.
            contentDatasource.getMenuCategories(new MenuCategoriesCallback(this));
        }
    }

    @Override
    public void onActivityStart() {
        // Only a completion deferred by onSynchronizationCompleted is handled here; the field is
        // cleared so it runs once.
        if (unhandledSynchronizationCompletedEvent != null) {
            handleForegroundSynchronizationCompletedEvent(unhandledSynchronizationCompletedEvent);
            unhandledSynchronizationCompletedEvent = null;
        }
    }

    @Override
    public void onActivityResumed() {
        // Static sync takes priority; dynamic sync is checked only when no static sync is
        // required. Both paths share lastAppConfigurationCallInSession, e.g. a registration 40
        // minutes ago starts static sync at once but registers again before a dynamic one.
        if (staticContentSynchronizationDatasource.isStaticContentSynchronizationRequired()) {
            // Enough time has passed: refresh registration, record the time, then start the sync
            // after DELAY_MILLIS_SYNCHRO instead of immediately.
            if ((System.currentTimeMillis() - lastAppConfigurationCallInSession) >= TimeUnit.MINUTES.toMillis(60)) {
                //Update app configurations at most once per hour
                loginDatasource.registerApplication(false);
                lastAppConfigurationCallInSession = System.currentTimeMillis();
                //Start synchronization task after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            staticContentSynchronizationDatasource.startStaticContentSynchronization(false, false);
                            Timber.d("Started synchronization in background after activity is resumed");
                        } catch (Exception e) {
                            Timber.w("Could not start synchronization in background");
                        }
                    }
                }, DELAY_MILLIS_SYNCHRO);
            } else {
                // Registration was refreshed recently, so the sync starts right away without a new
                // registration call.
                staticContentSynchronizationDatasource.startStaticContentSynchronization(false, false);
            }
        } else if (dynamicContentSynchronizationDatasource.isDynamicContentSynchronizationRequired()) {
            if ((System.currentTimeMillis() - lastAppConfigurationCallInSession) >= TimeUnit.MINUTES.toMillis(30)) {
                //Update app configurations at most once every 30 minutes
                loginDatasource.registerApplication(false);
                lastAppConfigurationCallInSession = System.currentTimeMillis();
                //Start dynamic content synchronization task after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dynamicContentSynchronizationDatasource.startDynamicContentSynchronization();
                            Timber.d("Started dynamic content synchronization in background after activity resumed");
                        } catch (Exception e) {
                            Timber.w("Could not dynamic synchronization in background");
                        }
                    }
                }, DELAY_MILLIS_SYNCHRO);
            } else {
                // Same as the static path: recent registration means no registration call and no
                // delay.
                dynamicContentSynchronizationDatasource.startDynamicContentSynchronization();
            }
        }
    }

    @Override
    public void onActivityResumedFromBackground() {
        //Display Situational Form
        if (!isAnotherPageDisplayed && shouldDisplaySituationalForm()) {
            view.displaySituationalForm();
        }
        isAnotherPageDisplayed = false;
    }

    @Override
    public void shouldDisplayPlayGameDisplayDialog() {
        // The dialog is shown only when the games manager asks for it; otherwise sign-in is
        // attempted without UI.
        if (playGamesManager.shouldDisplaySignInDialog()) {
            view.showPlayGamesDialog();
        } else {
            playGamesManager.signInSilently();
        }
    }

    private boolean shouldDisplaySituationalForm() {
        final List<SponsorWithLogo> multisponsorList = contentDatasource.getMultiSponsorList();
        // Needs a non-empty multi-sponsor list; the counter manager is queried only after the list
        // check passes.
        return (multisponsorList != null && !multisponsorList.isEmpty()
                && counterManager.schoolBasketFormManager().shouldConsumeCounter());
    }

    @Override
    public void retrySynchronization() {
        // Retry applies only before the first sync has succeeded; resuming lets the datasource
        // continue where it stopped.
        if (staticContentSynchronizationDatasource.isFirstStaticContentSynchronizationRequired()) {
            resumeForegroundStaticSynchronization();
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Position is the tab index, which matches the menuCategories index.
        Category category = menuCategories.get(position);
        NavigationUtils.getMainFragmentForCategory(category, view);
    }

    @Override
    public void onTabReSelected(int position) {
        //Do nothing
    }

    @Override
    public void selectMainBottomTab(Category categoryToSelect) {
        // indexOf relies on Category equality; a category without a tab is opened directly and the
        // tab selection stays unchanged.
        int bottomTabIndex = menuCategories.indexOf(categoryToSelect);
        if (bottomTabIndex >= 0) {
            view.selectBottomTab(bottomTabIndex);
        } else {
            NavigationUtils.getMainFragmentForCategory(categoryToSelect, view);
        }
    }

    @Override
    public void selectMainBottomTab(ContentType tabContentType) {
        if (tabContentType == null || menuCategories == null) {
            return;
        }
        // The first category with a matching content type wins; no match, or no menu loaded yet,
        // does nothing.
        for (int i = 0, menuCategoriesSize = menuCategories.size(); i < menuCategoriesSize; i++) {
            Category category = menuCategories.get(i);
            if (tabContentType.equals(category.contentType())) {
                selectMainBottomTab(category);
                return;
            }
        }
    }

    @Override
    public void selectMainBottomTab(ContentType tabContentType, int childTabPositionFocused) {
        if (tabContentType == null || menuCategories == null) {
            return;
        }
        for (int i = 0, menuCategoriesSize = menuCategories.size(); i < menuCategoriesSize; i++) {
            Category category = menuCategories.get(i);
            if (tabContentType.equals(category.contentType())) {
                // Unlike the single-argument overload, this always selects the tab and then opens
                // the category focused on the given child tab.
                view.selectBottomTab(i);
                NavigationUtils.getMainFragmentForCategory(category, childTabPositionFocused, view);
                return;
            }
        }
    }

    @Override
    public void selectSecondContentBottomTab() {
        // Index 1 is the second tab; with fewer than two tabs nothing happens.
        if (menuCategories != null && menuCategories.size() > 1) {
            Category category = menuCategories.get(1);
            selectMainBottomTab(category);
        }
    }

    @Override
    public void selectFirstContentBottomTab() {
        if (menuCategories != null && !menuCategories.isEmpty()) {
            Category category = menuCategories.get(0);
            selectMainBottomTab(category);
        }
    }

    @Override
    public void onLogoutButtonClicked() {
        loginDatasource.logout();
        // The welcome screen is shown right after logout is requested on the datasource.
        view.redirectToWelcomeScreen();
    }

    @Override
    public void onInterstitialAdLoaded(NativeCustomTemplateAd customTemplateAd) {
        // The view is absent after detach, and a claimed display keeps the ad hidden.
        if (view != null && !isAnotherPageDisplayed) {
            view.displayInterstitial(customTemplateAd);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSynchronizationProgressChanged(SynchronizationProgressChangedEvent event) {
        // Only successful progress events from a foreground sync update the dialog.
        if (foregroundSyncInProgress && event.isSuccessful()) {
            view.setSynchronizationDialogProgress(event.progressPercentage());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSynchronizationCompleted(SynchronizationCompletedEvent event) {
        if (foregroundSyncInProgress) {
            // Cleared first, so any later completion event is ignored until a new foreground sync
            // starts.
            foregroundSyncInProgress = false;
            if (view != null && view.isVisible()) {
                handleForegroundSynchronizationCompletedEvent(event);
            } else {
                //Handled later in onActivityStart()
                unhandledSynchronizationCompletedEvent = event;
            }
            // When the first sync fetched only forced medias, the remaining medias are
            // synchronized afterwards.
            if (event.onlyForceSyncMedias()) {
                //Synchronize all medias if only forced medias were synchronized
                staticContentSynchronizationDatasource.startAllMediasContentSynchronization();
            }
            //Reschedule notifications
            localNotificationService.manageLocalNotifications(false);
            //Display Situational Form
            if (!isAnotherPageDisplayed && shouldDisplaySituationalForm()) {
                view.displaySituationalForm();
            }
            isAnotherPageDisplayed = false;
        }
    }

    private void startForegroundStaticSynchronization(boolean onlyForceSyncMedias) {
        startOrResumeForegroundStaticSynchronization(false, onlyForceSyncMedias);
    }

    private void resumeForegroundStaticSynchronization() {
        startOrResumeForegroundStaticSynchronization(true, false);
    }

    private void startOrResumeForegroundStaticSynchronization(boolean resumeIfPossible, boolean onlyForceSyncMedias) {
        // The dialog is shown and the flag set before starting, so progress events emitted as soon
        // as the sync starts are accepted. Static and dynamic synchronization start together.
        view.displaySynchronizationDialog();
        foregroundSyncInProgress = true;
        //Start static synchronization
        staticContentSynchronizationDatasource.startStaticContentSynchronization(resumeIfPossible, onlyForceSyncMedias);
        //Start dynamic synchronization
        dynamicContentSynchronizationDatasource.startDynamicContentSynchronization();
    }

    private void handleForegroundSynchronizationCompletedEvent(SynchronizationCompletedEvent event) {
        // The dialog is hidden whatever the outcome. Success reloads the menu; failure replaces
        // the content with the error fragment, from which retrySynchronization can run.
        view.hideSynchronizationDialog();
        if (event.isSuccessful()) {
            contentDatasource.getMenuCategories(new MenuCategoriesCallback(this));
            view.setSynchronizationFinishedSuccess();
        } else {
            view.replaceMenuContentFragment(SynchronizationErrorMainFragment.newInstance());
        }
    }

    @Override
    public void onGetCategoriesInMenuCompleted(List<Category> menuCategoriesList) {
        // The callback's list is kept and modified in place by the trimming and tab adjustments
        // below.
        this.menuCategories = menuCategoriesList;
        if (menuCategories != null && !menuCategories.isEmpty()) {

            //We can only display 5 tabs, so we remove some elements when there are too many
            if (menuCategories.size() > MAX_NUMBER_OF_TABS) {
                // Removes from the end, e.g. 7 categories: indexes 6 then 5 are removed, leaving 0
                // to 4.
                for (int i = menuCategories.size() - 1; i >= MAX_NUMBER_OF_TABS; i--) {
                    menuCategories.remove(i);
                }
            }

            retroCompatibilityRemoveTrainingTab();

            final List<SponsorWithLogo> sponsorList = contentDatasource.getSponsortList();
            if (sponsorList != null && !sponsorList.isEmpty()) {
                // With sponsors, a synthetic partners tab replaces any existing one; without
                // sponsors, any partners category is removed.
                createFakeTabPartners();
            } else {
                removeTab(ContentType.PARTNERS);
            }
            final int menuCategoriesSize = menuCategories.size();
            // Sized after every list adjustment, and the counter matches the number of icon
            // requests made below.
            bottomBarTabs = new BottomBarTab[menuCategoriesSize];
            getCategoriesIconInProgress = menuCategoriesSize;
            for (int i = 0; i < menuCategoriesSize; i++) {
                Category menuCategory = menuCategories.get(i);
                contentDatasource.getCategoryIcon(menuCategory, new IconCallback(this, menuCategory));
            }
        }
    }

    private void removeTab(final ContentType contentType) {
        for (Iterator<Category> it = menuCategories.iterator(); it.hasNext(); ) {
            // Only the first category with that content type is removed.
            if (contentType.equals(it.next().contentType())) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Remove the training tab if the training category has no sub categories or has an ANNALS sub category
     */
    private void retroCompatibilityRemoveTrainingTab() {
        for (Iterator<Category> it = menuCategories.iterator(); it.hasNext(); ) {
            if (ContentType.TRAINING.equals(it.next().contentType())) {
                contentDatasource.getFirstCategoryForContentType(ContentType.TRAINING, new ContentCallback<Category>() {
                    @Override
                    public void onContentRetrieved(Category trainingCategory) {

                        // With a training category found, it is removed when it has no
                        // subcategories or any subcategory of type ANNALS; a null result keeps it.
                        if (trainingCategory != null) {
                            List<Category> childrenTrainingCategories = contentDatasource.getCategorySubcategories(trainingCategory);

                            //If training category has no item, remove from list
                            if(childrenTrainingCategories == null || childrenTrainingCategories.isEmpty()) {
                                it.remove();
                            } else {
                                for (Iterator<Category> annalsIt = childrenTrainingCategories.iterator(); annalsIt.hasNext(); ) {
                                    Category childCategory = annalsIt.next();
                                    if (ContentType.ANNALS == childCategory.contentType()) {
                                        //We found at least 1 annal so we remove the training category
                                        it.remove();
                                        return;
                                    }
                                }
                                //There is no annal so we keep the training category
                            }
                        }
                    }
                });
            }
        }
    }

    private void createFakeTabPartners() {
        // Any partners category from the source is removed first, so at most one partners entry
        // exists.
        removeTab(ContentType.PARTNERS);
        // Added only when more than two categories remain, inserted before the last one, e.g. [A,
        // B, C] becomes [A, B, Partners, C].
        if (menuCategories.size() > 2) {
            categoryPartners = Category.create(ContentType.PARTNERS.apiValue(),
                    categoryPartnersTitle,
                    ContentType.PARTNERS,
                    "",
                    false,
                    null,
                    null,
                    Collections.emptyList(),
                    Collections.emptyList(),
                    Collections.emptyList());
            menuCategories.add(menuCategories.size() - 1, categoryPartners); // put it before last item
        }
    }

    @Override
    public void onGetCategoryIconCompleted(Category category, File iconFile) {
        // Decremented for every callback, including partners and categories no longer in the list,
        // so the count still reaches zero.
        getCategoriesIconInProgress--;
        int indexCategory = menuCategories.indexOf(category);
        // The partners slot is skipped because it is filled from a drawable resource once all
        // icons are back.
        if (indexCategory >= 0 && indexCategory < bottomBarTabs.length && ContentType.PARTNERS != category.contentType()) {
            Bitmap bitmapIcon = BitmapUtils.readBitmapFromFile(iconFile, iconWidth, iconHeight);
            bottomBarTabs[indexCategory] = new BottomBarTab(bitmapIcon, category.title());
        }
        if (getCategoriesIconInProgress == 0) {
            // Runs once, after the last icon callback, using the index of the synthetic category
            // in the current list.
            if (categoryPartners != null) {
                bottomBarTabs[menuCategories.indexOf(categoryPartners)] = new BottomBarTab(categoryPartnersIconResource, categoryPartners.title());
            }
            setupTabbar();
        }
    }

    private void setupTabbar() {
        view.setTabItems(bottomBarTabs);
    }

    /**
     * Static with a weak reference, so it keeps no implicit link to the presenter and does nothing
     * once the presenter is collected.
     */
    private static class InterstitialAdLoaderCallback implements AdLoaderCallback {
        private final WeakReference<MainMvp.IPresenter> presenterWeak;

        public InterstitialAdLoaderCallback(MainMvp.IPresenter presenter) {
            presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
            MainMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onInterstitialAdLoaded(nativeCustomTemplateAd);
            }
        }

        @Override
        public void onAdFailedToLoad() {
            MainMvp.IPresenter presenter = presenterWeak.get();
        }
    }
}
