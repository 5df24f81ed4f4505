/*
 * Shows the email sign-up form inside the login host activity and connects it to SignupPresenter.
 * Once the activity is created, the presenter loads the form definition and sends it back through
 * createForm, while a form listener reports validity changes to it. The host's validate button
 * sends the current values to onValidateButtonClicked. The presenter in turn switches content and
 * register progress, error states and the validate button through the IView methods here, and
 * moves on to profiling through the host activity.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.ui.login.LoginFragmentActivityInterface;
import com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignupFragment extends MvpFragment<SignupMvp.IPresenter> implements SignupMvp.IView, LoginFragment, ErrorView.ErrorButtonListener {

    private static final String PROGRESS_DIALOG_FRAGMENT_TAG = "ProgressDialogFragment";

    private LoginFragmentActivityInterface activityInterface;
    private Unbinder unbinder;

    /**
     * ButterKnife fills these in onCreateView and onDestroyView sets them to null, so they can be
     * used only while the view exists.
     */
    @BindView(R.id.signup_formview) BalthazarFormView formView;
    @BindView(R.id.signup_progressbar) ProgressBar progressBar;
    @BindView(R.id.signup_errorview) ErrorView errorView;


    // <editor-fold desc="Creation">

    public static SignupFragment newInstance() {
        Bundle args = new Bundle();
        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // </editor-fold>


    // <editor-fold desc="MVP">

    @Override
    protected SignupMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new SignupPresenter(
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so formView is already bound when the listener is set here.
        super.onActivityCreated(savedInstanceState);

        // Load form data
        presenter.loadData();

        // Set BalthazarFormListener
        formView.setBalthazarFormListener(new SignupBalthazarFormListener(presenter));
    }

// </editor-fold>


    // <editor-fold desc="Fragment">

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginFragmentActivityInterface) {
            this.activityInterface = (LoginFragmentActivityInterface)context;
        } else {
            // Thrown during attach when the host lacks the interface, so activityInterface is
            // non-null from here until onDetach.
            throw new ClassCastException(context.toString() + " must implement LoginFragmentActivityInterface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup, container, false);
        // Returns the single-use unbinder that onDestroyView calls; the fields above stay null
        // until this runs.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityInterface = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    // </editor-fold>


    // <editor-fold desc="Fragment Activity Interface">

    @Override
    public void onValidateButtonClicked() {
        // getValues returns the form's current entries keyed by string, and the presenter decides
        // what to do with them.
        presenter.onValidateButtonClicked(formView.getValues());
    }

    @Override
    public boolean handleBackEvent() {
        return false;
    }

    // </editor-fold>


    // <editor-fold desc="View">

    @Override
    public void createForm(List<FormField> formFieldList) {
        formView.setFormFieldList(formFieldList, new ArrayList());
    }

    @Override
    public void launchProfilingScreen() {
        // Replaces this form with the profiling screen in the host container.
        activityInterface.replaceContainerFragment(ProfilingFragment.newInstance(), true, true);
    }

    @Override
    public void setValidateButtonEnabled(boolean enabled) {
        activityInterface.setValidateButtonEnabled(enabled);
    }

    @Override
    public void displayRegisterProgressbar() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag(PROGRESS_DIALOG_FRAGMENT_TAG);
        // Adds a progress dialog only when none is already under this tag, so repeated calls show
        // a single dialog.
        if (progressFragment == null) {
            ProgressDialogFragment.newInstance(getString(R.string.common_loading_text))
                    .show(getFragmentManager(), PROGRESS_DIALOG_FRAGMENT_TAG);
        }
    }

    @Override
    public void hideRegisterProgressbar() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag(PROGRESS_DIALOG_FRAGMENT_TAG);
        // instanceof is false when no dialog is found, so hiding when none is shown does nothing.
        if (progressFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressFragment).dismiss();
        }
    }

    @Override
    public void displayRegisterError(Error error) {
        // Uses the one-argument dialog factory, with only the translated error message.
        SimpleDialogFragment
                .newInstance(ErrorUtils.getErrorMessage(getContext(), error))
                .show(getFragmentManager(), SimpleDialogFragment.class.getSimpleName());
    }

    @Override
    public void displayContentProgressBar() {
        // Hides the form at once and shows the spinner; hideContentProgressBar reverses this with
        // animated fades. The views are switched by alpha, not by visibility.
        formView.setAlpha(0f);
        progressBar.setAlpha(1f);
    }

    @Override
    public void hideContentProgressBar() {
        formView.animate().alpha(1f);
        progressBar.animate().alpha(0f);
    }

    @Override
    public void displayContentError(Error error) {
        // The listener is set on each display so that the retry button calls onErrorButtonClicked;
        // hideContentError removes it.
        errorView.animate().alpha(1f);
        errorView.setErrorText(ErrorUtils.getErrorMessage(getContext(), error));
        errorView.setErrorButtonListener(this);
    }

    @Override
    public void hideContentError() {
        // Clears the listener so that the hidden error view's button no longer starts a retry.
        errorView.setAlpha(0f);
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void displayValidateButton() {
        activityInterface.displayValidateButton();
    }

    @Override
    public void hideValidateButton() {
        activityInterface.hideValidateButton();
    }

    // </editor-fold>


    // <editor-fold desc="Error listener">

    @Override
    public void onErrorButtonClicked() {
        // Passes the error view's retry tap on to the presenter.
        presenter.onContentErrorRetryButtonClicked();
    }

    // </editor-fold>


    // <editor-fold desc="BalthazarFormListener">

    private static class SignupBalthazarFormListener implements BalthazarFormView.BalthazarFormListener {

        /**
         * A weak reference stops the form view, which holds this listener, from keeping the
         * presenter reachable; once the presenter is collected, validity changes are dropped.
         */
        private final WeakReference<SignupMvp.IPresenter> presenterWeak;

        private SignupBalthazarFormListener(@NonNull SignupMvp.IPresenter presenter) {
            presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onFormValidityChanged(boolean isFormValid) {
            SignupMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFormValidityChanged(isFormValid);
            }
        }

        @Override
        public void onSingleChoiceSelectClicked(FormField formField, FormFieldValue currentValue) {
            // No special fields in signup form
        }

        @Override
        public void onSchoolContactAcceptanceChanged(Boolean value, boolean currentDegreeCollege) {
            // No special fields in signup form
        }
    }

    // </editor-fold>

}
