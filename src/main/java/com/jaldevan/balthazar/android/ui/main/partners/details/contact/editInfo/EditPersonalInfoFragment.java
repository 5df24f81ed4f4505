/*
 * Shows a form of personal fields for the logged-in user, and passes each user action to
 * EditPersonalInfoPresenter, which calls back the display methods here. onCreateView inflates and
 * binds the views, onActivityCreated starts loading and attaches the form listener, and
 * onDestroyView releases the bindings. Loading content and saving share one overlay: while
 * loading, the overlay is transparent and the form is hidden, and while saving, the overlay is
 * tinted over the visible form. Load errors show inline in an ErrorView with a retry button, and
 * save errors show in a dialog.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.editInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditPersonalInfoFragment extends MvpFragment<EditPersonalInfoMvp.IPresenter> implements EditPersonalInfoMvp.IView,
        LoginFragment, ErrorView.ErrorButtonListener {

    @BindView(R.id.formview)
    BalthazarFormView formView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.progress_overlay)
    View progressOverlay;

    @BindView(R.id.signup_errorview)
    ErrorView errorView;

    @BindView(R.id.btn_validate)
    TextView btnValidate;

    private Unbinder unbinder;

    /**
     * The arguments bundle is empty because the screen takes no parameters.
     */
    public static EditPersonalInfoFragment newInstance() {
        Bundle args = new Bundle();
        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_personal_info, container, false);
        // The unbinder is kept so onDestroyView can null the bound fields.
        this.unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here, after the views are bound, because loadData immediately calls
        // display methods that touch formView, progressOverlay, errorView and btnValidate.
        this.presenter.loadData();
        // The listener reaches the presenter through a weak reference, and each validity change of
        // the form enables or disables the validate button through the presenter.
        this.formView.setBalthazarFormListener(new ProfilingBalthazarFormListener(this.presenter));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so display methods must not be invoked
        // on this fragment until its view is created again.
        this.unbinder.unbind();
        this.unbinder = null;
    }

    @Override
    protected EditPersonalInfoMvp.IPresenter createPresenter() {
        Context context = getContext();
        // The presenter gets the login datasource, the analytics manager and the session manager
        // from DatasourceFactory, using this fragment's context.
        return new EditPersonalInfoPresenter(DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.getUserSessionManager(context));
    }

    @Override
    public void createForm(List<FormField> formFieldList) {
        formView.setFormFieldList(formFieldList, new ArrayList<>());
    }

    @Override
    public void setValidateButtonEnabled(boolean enabled) {
        // The click listener is set again on every call; a disabled button does not deliver
        // clicks, so the enabled flag alone controls whether a submission can start.
        btnValidate.setEnabled(enabled);
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidateButtonClicked();
            }
        });
    }

    @Override
    public void displayRegisterProgressbar() {
        // Saving state: the overlay gets a colour so it covers the form that is still visible.
        progressOverlay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.progress_overlay));
        progressOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRegisterProgressbar() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayRegisterError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        // Save errors use a modal dialog, and ErrorUtils turns the Error into display text.
        SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance(ErrorUtils.getErrorMessage(getContext(), error));
        simpleDialogFragment.show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayContentProgressBar() {
        // Loading state: the form becomes fully transparent and the overlay loses its background,
        // so only the spinner is seen.
        formView.setAlpha(0f);
        progressOverlay.setBackground(null);
        progressOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentProgressBar() {
        // Fades the form back in and hides the spinner; the overlay keeps the visibility set
        // earlier.
        formView.animate().alpha(1f);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayContentError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        // The error view is shown through alpha, not visibility, and registering this fragment as
        // its listener routes the retry button to onErrorButtonClicked.
        errorView.animate().alpha(1f);
        errorView.setErrorText(ErrorUtils.getErrorMessage(getContext(), error));
        errorView.setErrorButtonListener(this);
    }

    @Override
    public void hideContentError() {
        // Removing the listener means the transparent error view's button triggers nothing while
        // it is hidden.
        errorView.setAlpha(0f);
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void closeScreen() {
        // getActivity is null once the fragment is detached, for example when a save result
        // arrives late, and then nothing happens.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().supportFinishAfterTransition();
        }
    }

    @Override
    public void onValidateButtonClicked() {
        // getValues supplies a map keyed by field name, and the presenter validates it again
        // before saving.
        this.presenter.onValidateButtonClicked(this.formView.getValues());
    }

    @Override
    public boolean handleBackEvent() {
        return false;
    }

    /** Retry button in content error has been clicked */
    @Override
    public void onErrorButtonClicked() {
        presenter.onContentErrorRetryButtonClicked();
    }

    /**
     * A static nested class, so it holds no implicit reference to the fragment; it reaches the
     * presenter only through the weak reference.
     */
    private static class ProfilingBalthazarFormListener implements BalthazarFormView.BalthazarFormListener {

        private final WeakReference<EditPersonalInfoMvp.IPresenter> presenterWeak;

        private ProfilingBalthazarFormListener(EditPersonalInfoMvp.IPresenter presenter) {
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onFormValidityChanged(boolean isFormValid) {
            // If the presenter has already been collected, the validity change is dropped.
            EditPersonalInfoMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFormValidityChanged(isFormValid);
            }
        }

        @Override
        public void onSingleChoiceSelectClicked(FormField formField, FormFieldValue formFieldValue) {
            // nothing to do
        }

        @Override
        public void onSchoolContactAcceptanceChanged(Boolean isAccepted, boolean isCurrentDegreeSchool) {
            // nothing to do
        }

    }
}
