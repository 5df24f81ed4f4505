package com.jaldevan.balthazar.android.ui.main.games;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the Play Games screen and its presenter.
 */
interface PlayGamesMvp {

    interface IView extends Mvp.IView {

        void showAsNotLogged();

        void showAsLogged();

        void showPlayerInfo();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void load();

        void onUserLogged();
    }
}
