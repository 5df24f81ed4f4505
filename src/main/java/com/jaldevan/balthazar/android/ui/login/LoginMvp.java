package com.jaldevan.balthazar.android.ui.login;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract of the login host screen. Its fragments carry the login steps.
 */
interface LoginMvp {

    interface IView extends Mvp.IView {
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
    }
}
