/*
 * Shows the forgotten-password screen. Each change to the email text goes to the presenter, which
 * enables or disables the host activity's validate button, and a validate click sends the current
 * email to the presenter. The presenter then drives the progress, success and error dialogs
 * through the IView methods here. The host activity must implement LoginFragmentActivityInterface,
 * which onAttach checks. The email given to newInstance fills the field once the view exists, and
 * confirming the success dialog leaves the screen by triggering the activity's back behaviour.
 */
package com.jaldevan.balthazar.android.ui.login.password;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragmentListener;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.ui.login.LoginFragmentActivityInterface;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.lang.ref.WeakReference;

public class ForgottenPasswordFragment extends MvpFragment<ForgottenPasswordMvp.IPresenter>
        implements ForgottenPasswordMvp.IView, LoginFragment, SimpleDialogFragmentListener {

    /**
     * Argument key for the optional email that fills the field in advance.
     */
    private static final String EMAIL_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.password.ForgottenPasswordFragment.email";

    private LoginFragmentActivityInterface activityInterface;
    @BindView(R.id.forgotten_password_email_edittext)
    EditText emailEditText;
    private Unbinder unbinder;
    /**
     * Stays null until onCreate reads it from the arguments; setText with null leaves the field
     * empty.
     */
    private String askedEmail = null;

    public static ForgottenPasswordFragment newInstance(@Nullable String email) {
        Bundle args = new Bundle();
        // A null email is stored as well, so onCreate reads back null and the field starts empty.
        args.putString(EMAIL_BUNDLE_KEY, email);
        ForgottenPasswordFragment fragment = new ForgottenPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginFragmentActivityInterface) {
            activityInterface = (LoginFragmentActivityInterface)context;
        } else {
            // Fails at attach time when the activity cannot receive validate-button updates.
            throw new ClassCastException(context.toString() + " must implement LoginFragmentActivityInterface");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgotten_password, container, false);
        // The unbinder is kept so that onDestroyView can set emailEditText back to null.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no activity reference after detach.
        activityInterface = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            askedEmail = arguments.getString(EMAIL_BUNDLE_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added before setText, so filling in the email also runs validation and
        // sets the button state for that first text.
        emailEditText.addTextChangedListener(new EditTextTextWatcher(presenter));
        emailEditText.setText(askedEmail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs each time the view is destroyed; if the view is built again, onCreateView binds
        // again and gets a new unbinder.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected ForgottenPasswordMvp.IPresenter createPresenter() {
        Context context = getContext();
        // Connects the presenter to the login and analytics data sources that the factory provides
        // for this context.
        return new ForgottenPasswordPresenter(
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Override
    public void setValidateButtonEnabled(boolean visible) {
        activityInterface.setValidateButtonEnabled(visible);
    }

    @Override
    public void displayProgressbarDialog() {
        // Looks up the tag first, so a call made while the dialog is already shown does not add a
        // second one.
        Fragment progressDialogFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        if (progressDialogFragment == null) {
            ProgressDialogFragment.newInstance(getString(R.string.common_loading_text)).show(getFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideProgressbarDialog() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        // The instanceof check also covers null, so hiding does nothing when no dialog is shown.
        if (progressFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment)progressFragment).dismiss();
        }
    }

    @Override
    public void displayForgottenPasswordMessage() {
        SimpleDialogFragment forgottenPasswordMessageDialog = SimpleDialogFragment.newInstance(getString(R.string.signInForgotPasswordScreen_popupSuccess_text));
        // Makes this fragment the dialog's target; the fragment implements
        // SimpleDialogFragmentListener, which receives the button callbacks.
        forgottenPasswordMessageDialog.setTargetFragment(this, 0);
        forgottenPasswordMessageDialog.show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        // Unlike the success dialog, this dialog sets no target fragment.
        SimpleDialogFragment.newInstance(getString(R.string.common_webserviceError_text), ErrorUtils.getErrorMessage(getContext(), error))
                .show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void onValidateButtonClicked() {
        // Reads the field at click time, so the text sent is whatever the field holds then.
        presenter.onValidateButtonClicked(emailEditText.getText().toString());
    }

    @Override
    public boolean handleBackEvent() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    private void onForgottenPasswordMessageConfirmed() {
        // Guards against the fragment being detached when the dialog button is handled.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, Integer requestCode) {
        dialog.dismiss();
        onForgottenPasswordMessageConfirmed();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog, Integer requestCode) {
        //nothing to do
    }

    /**
     * This class is static and keeps only a weak reference to the presenter, so the EditText
     * listener does not keep the presenter reachable on its own.
     */
    private static class EditTextTextWatcher implements TextWatcher {

        private final WeakReference<ForgottenPasswordMvp.IPresenter> presenterWeak;

        private EditTextTextWatcher(ForgottenPasswordMvp.IPresenter presenter) {
            presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // If the presenter has already been collected, the text change is dropped.
            ForgottenPasswordMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onEmailEditTextChanged(s.toString());
            }
        }
    }
}
