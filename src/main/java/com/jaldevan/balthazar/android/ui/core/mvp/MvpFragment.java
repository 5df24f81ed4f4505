/*
 * Base for fragments that have a presenter. The presenter is created once in onCreate, so it
 * survives the view being destroyed and rebuilt, for example while the fragment sits on the back
 * stack. Between onDestroyView and the next onViewCreated, the presenter holds no view.
 */
package com.jaldevan.balthazar.android.ui.core.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Creates the presenter in onCreate. The fragment is attached to it while its view exists,
 * from onViewCreated to onDestroyView.
 */
public abstract class MvpFragment<P extends Mvp.IPresenter> extends Fragment implements Mvp.IView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attachment is deferred to onViewCreated, so view methods called by the presenter always
        // find the inflated views.
        presenter = createPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
