/*
 * Inflates a layout holding one ErrorView, binds it, and fills it with an error icon and the web
 * service error text. It also makes this fragment the button listener, which passes clicks on to
 * the activity listener. The binding made in onCreateView is released in onDestroyView, so
 * errorView is only set between those two calls.
 */
package com.jaldevan.balthazar.android.ui.main.synchronizationError;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

/**
 * Shown instead of the tabs when the first synchronization failed; its button retries it.
 */
public class SynchronizationErrorMainFragment extends AbstractMainFragment<Mvp.IPresenter>
        implements ErrorView.ErrorButtonListener {

    @BindView(R.id.synchronization_error_view) ErrorView errorView;

    private Unbinder unbinder;

    public static SynchronizationErrorMainFragment newInstance() {
        return new SynchronizationErrorMainFragment();
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // No presenter: the only action goes to the activity listener.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_synchronization_error, container, false);
        // Binding sets errorView from the inflated view before onViewCreated uses it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView.setErrorIcon(R.drawable.img_error);
        errorView.setErrorText(getString(R.string.common_webserviceError_text));
        errorView.setErrorButtonListener(this);
        // Empty title and no up arrow.
        setupToolbar("", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulled after unbinding, which also set errorView to null.
        unbinder = null;
    }

    @Override
    public void onErrorButtonClicked() {
        // A click while no listener is set does nothing.
        if (activityListener != null) {
            activityListener.retrySynchronization();
        }
    }
}
