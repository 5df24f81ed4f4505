/*
 * Pairs the base activity view with its presenter. The view shows the token-expired, daily-goal
 * and level-up dialogs, navigates to the main, level, trophies and welcome screens, and receives
 * the Play Games sign-in state. The presenter answers each dialog's confirmation, the
 * locked-content buttons and the Play Games prompt, including whether its checkbox was ticked.
 */
package com.jaldevan.balthazar.android.ui.core.baseActivity;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract shared by every BaseMvpActivity and its BaseMvpPresenter.
 */
interface BaseActivityMvp {

    interface IView extends Mvp.IView {
        boolean isVisible();

        void displayTokenExpiredDialog();

        void displayDailyGoalCompletedDialog();

        /**
         * Takes the new level's title to show; its confirmation comes back through
         * onLevelUpDialogWithoutSyncContentConfirmed.
         */
        void displayLevelUpDialogWithoutContentSync(String newUserLevelTitle);

        void launchMainScreenAsNewNavigation();

        void launchUserLevelScreen();

        void launchUserLevelTrophiesScreen();

        void redirectToWelcomeScreen();

        void onPlayGameSignedIn();

        void onPlayGameNotSignedIn();

        void showPlayGamesDialog();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onLevelUpDialogWithoutSyncContentConfirmed();

        void onDailyGoalDialogConfirmed();

        void onTokenExpiredDialogConfirmed();

        void onLockedContentDialogPositiveButtonClicked();

        void onLockedContentDialogNegativeButtonClicked();

        boolean checkPlayGamesReady();

        void onPlayGamesSignInConfirmed(boolean isCheckboxChecked);

        void onPlayGamesSignInCanceled(boolean isCheckboxChecked);
    }
}
