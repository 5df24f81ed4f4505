/*
 * Declares the two sides of the home screen. The view exposes the commands a presenter can issue:
 * set and select bottom tabs, show, update and hide a synchronization dialog with a percentage,
 * show an interstitial ad, a form or a Play Games dialog, and redirect to the welcome screen. The
 * presenter receives activity lifecycle callbacks, tab clicks and re-clicks, retry, logout and the
 * loaded ad. IView also extends IMainView and IRatingView, so one view serves the rating dialog
 * contract too.
 */
package com.jaldevan.balthazar.android.ui.main;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog.IRatingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.core.views.bottombar.BottomBarTab;

/**
 * Contract between the home screen (bottom tabs, first synchronization) and its presenter.
 */
interface MainMvp {

    interface IView extends IMainView, IRatingView {

        void setTabItems(BottomBarTab[] bottomBarTabs);

        void selectBottomTab(int position);

        void displaySynchronizationDialog();

        void setSynchronizationDialogProgress(int progressPercentage);

        void hideSynchronizationDialog();

        void setSynchronizationFinishedSuccess();

        void displayInterstitial(NativeCustomTemplateAd customTemplateAd);

        void displaySituationalForm();

        void showPlayGamesDialog();

        void redirectToWelcomeScreen();

        boolean isVisible();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        /**
         * Starts the first synchronization when it is required, else loads the tabs.
         */
        void setupScreen(int iconWidth, int iconHeight, boolean loadInterstitial, String categoryPartnersTitle,
                         int categoryPartnersIconResource);

        void onActivityStart();

        void onActivityResumed();

        /**
         * Separate from onActivityResumed, so a presenter can tell a return from the background
         * apart from an ordinary resume.
         */
        void onActivityResumedFromBackground();

        void shouldDisplayPlayGameDisplayDialog();

        void retrySynchronization();

        void onTabSelected(int position);

        void onTabReSelected(int position);

        void selectMainBottomTab(Category categoryToSelect);

        void selectMainBottomTab(ContentType tabContentType);

        /**
         * Same as the one-argument overload, but also focuses the child tab at
         * childTabPositionFocused inside the selected tab.
         */
        void selectMainBottomTab(ContentType tabContentType, int childTabPositionFocused);

        void selectFirstContentBottomTab();

        void selectSecondContentBottomTab();

        void onLogoutButtonClicked();

        void onInterstitialAdLoaded(NativeCustomTemplateAd customTemplateAd);
    }
}
