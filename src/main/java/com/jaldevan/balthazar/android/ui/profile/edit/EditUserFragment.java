/*
 * Shows an editable form with the logged-in user's first and last name and forwards user actions
 * to EditUserPresenter. Views are bound in onCreateView and released in onDestroyView.
 * onActivityCreated starts loading and connects form-validity changes to the presenter through a
 * listener that holds it weakly. The presenter drives the screen back through the IView methods,
 * toggling the content progress bar, the error view, the validate button, a loading dialog and an
 * error dialog. On success it closes the activity with RESULT_OK.
 */
package com.jaldevan.balthazar.android.ui.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditUserFragment extends MvpFragment<EditUserMvp.IPresenter> implements EditUserMvp.IView, LoginFragment, ErrorView.ErrorButtonListener {

    @BindView(R.id.formview)
    BalthazarFormView formView;
    @BindView(R.id.signup_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.signup_errorview)
    ErrorView errorView;
    @BindView(R.id.btn_validate)
    TextView btnValidate;

    /**
     * Returned by ButterKnife.bind; released and cleared in onDestroyView.
     */
    private Unbinder unbinder;

    public static EditUserFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();

        EditUserFragment fragment = new EditUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_user, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only starts the request; the fields arrive later through createForm() once the presenter
        // receives the form event.
        presenter.loadData();

        // Validity changes reach the presenter, which enables or disables the validate button in
        // response.
        formView.setBalthazarFormListener(new SignupBalthazarFormListener(presenter));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so IView methods that touch views must not run until the
        // next onCreateView binds them again.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected EditUserMvp.IPresenter createPresenter() {
        Context context = getContext();
        // Dependencies are obtained from DatasourceFactory with this fragment's context.
        return new EditUserPresenter(DatasourceFactory.loginDatasource(context), DatasourceFactory.analyticsManager(context), DatasourceFactory.getUserSessionManager(context));
    }

    @Override
    public void createForm(List<FormField> formFieldList) {
        formView.setFormFieldList(formFieldList, new ArrayList<>());
    }

    @Override
    public void setValidateButtonEnabled(boolean enabled) {
        btnValidate.setEnabled(enabled);
        // The click listener is replaced on every call; whether a click does anything depends only
        // on the enabled flag set above.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidateButtonClicked();
            }
        });
    }

    @Override
    public void displayRegisterProgressbar() {
        // Looking the dialog up by tag keeps repeated calls from stacking several loading dialogs.
        Fragment progressDialogFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        if(progressDialogFragment == null) {
            ProgressDialogFragment.newInstance(getString(R.string.common_loading_text)).show(getFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideRegisterProgressbar() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        // The instanceof check is false for null as well, so the null test is redundant but
        // harmless.
        if(progressFragment != null && progressFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressFragment).dismiss();
        }
    }

    @Override
    public void displayRegisterError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance(ErrorUtils.getErrorMessage(getContext(), error));
        // No tag lookup here, so each failed submission opens a new dialog.
        simpleDialogFragment.show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayContentProgressBar() {
        // Visibility is switched through alpha: the form is hidden and the progress bar shown at
        // once, without animation.
        formView.setAlpha(0f);
        progressBar.setAlpha(1f);
    }

    @Override
    public void hideContentProgressBar() {
        // The reverse switch fades the form in and the progress bar out with default view
        // animations.
        formView.animate().alpha(1f);
        progressBar.animate().alpha(0f);
    }

    @Override
    public void displayContentError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        errorView.animate().alpha(1f);
        errorView.setErrorText(ErrorUtils.getErrorMessage(getContext(), error));
        // Retry clicks come back to this fragment through onErrorButtonClicked().
        errorView.setErrorButtonListener(this);
    }

    @Override
    public void hideContentError() {
        errorView.setAlpha(0f);
        // Removing the listener makes clicks on the hidden error view do nothing.
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void closeScreen() {
        if(getActivity() != null) {
            // RESULT_OK with no data intent tells the calling screen the edit succeeded.
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().supportFinishAfterTransition();
        }
    }

    public void onValidateButtonClicked() {
        // Passes the form's current values; the presenter validates them before sending anything.
        presenter.onValidateButtonClicked(formView.getValues());
    }

    @Override
    public boolean handleBackEvent() {
        // Returns false, so back events are not consumed by this fragment.
        return false;
    }

    @Override
    public void onErrorButtonClicked() {
        // Retrying reruns the full load: progress bar, error cleared, button disabled and the form
        // fetched again.
        presenter.onContentErrorRetryButtonClicked();
    }

    //region Classes

    private static class SignupBalthazarFormListener implements BalthazarFormView.BalthazarFormListener {

        /**
         * The weak reference keeps this listener from holding the presenter alive; once the
         * presenter is collected, validity events are dropped.
         */
        private final WeakReference<EditUserMvp.IPresenter> presenterWeak;

        private SignupBalthazarFormListener(EditUserMvp.IPresenter presenter) {
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onFormValidityChanged(boolean isFormValid) {
            EditUserMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFormValidityChanged(isFormValid);
            }
        }

        /**
         * Ignored on this screen, as is the acceptance change below.
         */
        @Override
        public void onSingleChoiceSelectClicked(FormField formField, FormFieldValue value) {

        }

        @Override
        public void onSchoolContactAcceptanceChanged(Boolean value, boolean isCurrentDegreeCollege) {

        }
    }
    //endregion
}
