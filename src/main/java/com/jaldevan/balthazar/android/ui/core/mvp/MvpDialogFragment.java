/*
 * Base for dialog fragments that have a presenter. Attaching in onCreate means the presenter
 * already has its view when the dialog is built. Detaching in onDestroy clears the presenter's
 * reference before the fragment is gone.
 */
package com.jaldevan.balthazar.android.ui.core.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * Creates the presenter and attaches this dialog to it in onCreate, before onCreateDialog,
 * until onDestroy.
 */
public abstract class MvpDialogFragment<P extends Mvp.IPresenter> extends DialogFragment implements Mvp.IView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // P is declared with the raw IPresenter type, so passing this is an unchecked call;
            // hence the suppression.
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the presenter's view is null, so it must not call the view during later
        // callbacks.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
