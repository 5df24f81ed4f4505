/*
 * Logic behind the base activity. While attached, it listens on the default EventBus for token
 * expiry, daily goal and level-up events and asks the view for the matching dialog. It turns the
 * dialog confirmations into navigation or logout. It also checks Play Games availability and
 * sign-in for the view and stores the never-ask-again choice. attachView must run before events
 * are wanted, and detachView stops their delivery.
 */
package com.jaldevan.balthazar.android.ui.core.baseActivity;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.IStaticContentSynchronizationDatasource;
import com.jaldevan.balthazar.android.core.datasources.events.DailyGoalCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.TokenExpiredErrorEvent;
import com.jaldevan.balthazar.android.core.datasources.events.UserLevelUpEvent;
import com.jaldevan.balthazar.android.core.games.IPlayGamesManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter shared by all activities extending BaseMvpActivity
 */
public class BaseMvpPresenter extends BasePresenter<BaseActivityMvp.IView> implements BaseActivityMvp.IPresenter {

    /**
     * Supplied through the package-private constructor, which BaseMvpActivity calls in onCreate.
     */
    private final IStaticContentSynchronizationDatasource synchronizationDatasource;
    private final ILoginDatasource loginDatasource;
    private final IPlayGamesManager playGamesManager;

    BaseMvpPresenter(IStaticContentSynchronizationDatasource synchronizationDatasource,
                     ILoginDatasource loginDatasource,
                     IPlayGamesManager playGamesManager) {
        this.synchronizationDatasource = synchronizationDatasource;
        this.loginDatasource = loginDatasource;
        this.playGamesManager = playGamesManager;
    }


    @Override
    public void attachView(BaseActivityMvp.IView view) {
        super.attachView(view);
        // Registration follows super.attachView, so the view is set before any event handler uses
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTokenExpired(TokenExpiredErrorEvent event) {
        // Token expiry shows its dialog even when the view is not visible. Daily goal and level-up
        // events are dropped while the screen is in the background.
        view.displayTokenExpiredDialog();
    }

    @Subscribe
    public void onDailyGoalCompleted(DailyGoalCompletedEvent event) {
        if (view.isVisible()) {
            view.displayDailyGoalCompletedDialog();
        }
    }

    @Subscribe
    public void onUserLevelUp(UserLevelUpEvent event) {
        if (view.isVisible()) {
            view.displayLevelUpDialogWithoutContentSync(event.getLevelTitle());
        }
    }

    @Override
    public void onLevelUpDialogWithoutSyncContentConfirmed() {
        view.launchUserLevelTrophiesScreen();
    }

    @Override
    public void onDailyGoalDialogConfirmed() {
        view.launchUserLevelScreen();
    }

    @Override
    public void onTokenExpiredDialogConfirmed() {
        // Logout runs before the redirect, so the session is ended before the welcome screen
        // opens.
        loginDatasource.logout();
        view.redirectToWelcomeScreen();
    }

    @Override
    public void onLockedContentDialogPositiveButtonClicked() {
    }

    @Override
    public void onLockedContentDialogNegativeButtonClicked() {
    }

    @Override
    public boolean checkPlayGamesReady() {
        // Returns true only when Play Games is available and the user is signed in. When it is
        // unavailable, neither view callback is called.
        if (playGamesManager.isPlayGameAvailable()) {
            if (playGamesManager.isUserSignedIn()) {
                view.onPlayGameSignedIn();
                return true;
            }
            else {
                view.onPlayGameNotSignedIn();
            }
        }
        return false;
    }

    @Override
    public void onPlayGamesSignInConfirmed(boolean isCheckboxChecked) {
        // Both buttons save never-ask-again when the box is checked, so the choice is kept
        // whichever button is pressed.
        if (isCheckboxChecked) {
            playGamesManager.setSignInDialogNeverAskAgain();
        }
    }

    @Override
    public void onPlayGamesSignInCanceled(boolean isCheckboxChecked) {
        if (isCheckboxChecked) {
            playGamesManager.setSignInDialogNeverAskAgain();
        }
    }

}
