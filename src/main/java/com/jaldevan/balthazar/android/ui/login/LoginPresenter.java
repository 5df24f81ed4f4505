package com.jaldevan.balthazar.android.ui.login;

import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

/**
 * Presenter of LoginActivity, which has no logic of its own.
 */
class LoginPresenter extends BasePresenter<LoginMvp.IView> implements LoginMvp.IPresenter {
}
