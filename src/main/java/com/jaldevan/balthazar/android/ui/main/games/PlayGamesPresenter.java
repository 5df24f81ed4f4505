/*
 * Presenter for the Play Games screen. load asks the games manager whether a user is signed in and
 * tells the view to show either the signed-in panel with player info or the sign-in panel.
 * onUserLogged is shared by load and the fragment's successful sign-in result.
 */
package com.jaldevan.balthazar.android.ui.main.games;

import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.games.IPlayGamesManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

class PlayGamesPresenter extends BasePresenter<PlayGamesMvp.IView> implements PlayGamesMvp.IPresenter {

    private final IPlayGamesManager playGamesManager;

    PlayGamesPresenter(IPlayGamesManager playGamesManager, IAnalyticsManager manager) {
        this.playGamesManager = playGamesManager;
        // The page view is reported once, when the presenter is built, not on every load.
        manager.sendPage(AnalyticsPage.PLAY_GAMES);
    }

    @Override
    public void load() {
        if (playGamesManager.isUserSignedIn()) {
            onUserLogged();
        } else {
            view.showAsNotLogged();
        }
    }

    @Override
    public void onUserLogged() {
        // Player info is requested before the panel switch; the view fetches it asynchronously, so
        // the order only affects when the lookup starts.
        view.showPlayerInfo();
        view.showAsLogged();
    }
}
