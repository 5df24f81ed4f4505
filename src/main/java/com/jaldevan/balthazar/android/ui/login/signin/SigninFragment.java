/*
 * Sign-in screen with email and password fields plus Facebook and Google login buttons, hosted by
 * an activity that must implement LoginFragmentActivityInterface. Two presenters split the work:
 * the form presenter from createPresenter handles field values, validation and email login, and a
 * SocialLoginPresenter created in onCreate runs the social SDK flows and receives their activity
 * results. Field edits reach the form presenter through FieldsValueChangedListener. The presenter
 * answers with setValidateButtonEnabled, which is passed on to the host's validate button, and
 * taps on that button come back through onValidateButtonClicked. The lifecycle order matters:
 * onAttach stores the host, onCreateView binds the views, onViewCreated configures the fields and
 * attaches the social presenter, and onDestroyView unbinds them and detaches it.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldPasswordType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldTextType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.OnValueChangedListener;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.ui.login.LoginFragmentActivityInterface;
import com.jaldevan.balthazar.android.ui.login.SocialLoginMvp;
import com.jaldevan.balthazar.android.ui.login.SocialLoginPresenter;
import com.jaldevan.balthazar.android.ui.login.password.ForgottenPasswordFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Collection;

public class SigninFragment extends MvpFragment<SigninMvp.IPresenter> implements SigninMvp.IView, LoginFragment, SocialLoginMvp.IView {

    // request code of the Google sign-in activity
    private static final int RC_SIGN_IN = 501;

    /**
     * Set by ButterKnife in onCreateView and nulled by the unbinder in onDestroyView, so it is
     * usable only while the view exists.
     */
    @BindView(R.id.signin_email_edittext)
    BalthazarFormFieldTextType emailFormFieldView;

    @BindView(R.id.signin_password_edittext)
    BalthazarFormFieldPasswordType passwordFormFieldView;

    /**
     * Assigned in onCreateView and consumed in onDestroyView, which relies on onCreateView having
     * run first.
     */
    private Unbinder unbinder;

    /**
     * Lives from onCreate to onDestroy, across view recreations, while its view is attached and
     * detached with each fragment view.
     */
    private SocialLoginMvp.IPresenter socialLoginPresenter;

    /**
     * The host activity, held between onAttach and onDetach. Title, validate-button and navigation
     * calls go through it.
     */
    private LoginFragmentActivityInterface activityInterface;


    /**
     * Arguments are an empty bundle, so the fragment needs no input to start.
     */
    public static SigninFragment newInstance() {
        Bundle args = new Bundle();
        SigninFragment fragment = new SigninFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onAttach always precedes onCreate.
        socialLoginPresenter = new SocialLoginPresenter(getActivity(), DatasourceFactory.loginDatasource(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEditTexts();
        if (socialLoginPresenter != null) {
            socialLoginPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and button listeners. Nulling the reference afterwards ensures
        // this fragment never calls unbind twice on the same unbinder, which would throw.
        unbinder.unbind();
        unbinder = null;
        if (socialLoginPresenter != null) {
            socialLoginPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        socialLoginPresenter = null;
    }

    /**
     * Supplies the form presenter, wired to the login, analytics and content datasources for the
     * current context.
     */
    @Override
    protected SigninMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new SigninPresenter(DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.contentDatasource(context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying RC_SIGN_IN, started by launchGoogleLogin, go to Google handling.
        // Every other request code, including codes from unrelated activities, is handed to
        // Facebook handling.
        if (requestCode == RC_SIGN_IN) {
            socialLoginPresenter.dispatchGoogleActivityResult(data);
        } else {
            socialLoginPresenter.dispatchFacebookActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the LoginFragmentActivityInterface, otherwise throw an exception
        if (context instanceof LoginFragmentActivityInterface) {
            activityInterface = (LoginFragmentActivityInterface) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement LoginFragmentActivityInterface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        // Binds the annotated fields and the two click handlers to the inflated view, and keeps
        // the unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // activityInterface is available here because onAttach has already stored it.
        super.onActivityCreated(savedInstanceState);
        // set activity title
        activityInterface.setActivityTitle(getString(R.string.signInScreen_navbar_title));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityInterface = null;
    }

    /**
     * Returning false reports the back event as not handled by this screen.
     */
    @Override
    public boolean handleBackEvent() {
        return false;
    }

    /**
     * Called when the host's validate button is tapped. The form presenter then shows progress and
     * starts the email login with the stored values.
     */
    @Override
    public void onValidateButtonClicked() {
        presenter.onValidateButtonClicked();
    }

    /**
     * ButterKnife's binder attaches this as a debounced click handler on the Facebook button.
     */
    @OnClick(R.id.signin_facebook_login_button)
    public void onFacebookLoginButtonClicked() {
        socialLoginPresenter.onFacebookLoginButtonClicked();
    }

    @OnClick(R.id.signin_google_login_button)
    public void onGoogleLoginButtonClicked() {
        socialLoginPresenter.onGoogleLoginButtonClicked();
    }

    /**
     * Private and reached only through the right-hand text of the password field, wired in
     * initEditTexts.
     */
    private void onForgottenPasswordButtonClicked() {
        presenter.onForgottenPasswordButtonClicked();
    }

    @Override
    public void launchFacebookLogin(Collection<String> permissions) {
        // The Facebook result comes back through onActivityResult under a request code other than
        // RC_SIGN_IN, so it is sent to dispatchFacebookActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    @Override
    public void launchGoogleLogin(GoogleApiClient googleApiClient) {
        GoogleSignInApi googleSignInApi = Auth.GoogleSignInApi;
        Intent signInIntent = googleSignInApi.getSignInIntent(googleApiClient);
        // Starting the intent with RC_SIGN_IN is what lets onActivityResult send the result to
        // Google handling.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void displayFacebookLoginError() {
        // The shared error template is filled with the provider name, so Facebook and Google
        // errors differ only in that word.
        String errorText = getString(R.string.signInScreen_social_connect_error_text,
                getString(R.string.signInScreen_facebook_text));
        displayDialogError(errorText);
    }

    @Override
    public void displayGoogleLoginError() {
        String errorText = getString(R.string.signInScreen_social_connect_error_text,
                getString(R.string.signInScreen_google_text));
        displayDialogError(errorText);
    }

    @Override
    public void launchForgottenPasswordScreen(String email) {
        // The email passed in is the presenter's last stored value and may be null if the field
        // was never reported.
        activityInterface.replaceContainerFragment(ForgottenPasswordFragment.newInstance(email), true, true);
    }

    @Override
    public void setValidateButtonEnabled(boolean isValid) {
        activityInterface.setValidateButtonEnabled(isValid);
    }

    @Override
    public void displayLoginProgressBar() {
        // The tag lookup keeps at most one progress dialog, so repeated calls while one is showing
        // do nothing.
        Fragment progressDialogFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        if (progressDialogFragment == null) {
            ProgressDialogFragment dialogFragment = ProgressDialogFragment.newInstance(getString(R.string.common_loading_text));
            dialogFragment.show(getFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideLoginProgressBar() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        // The instanceof test also covers a missing dialog (null), so hiding when nothing is shown
        // is a no-op.
        if (progressFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressFragment).dismiss();
        }
    }

    @Override
    public void launchMainScreen() {
        startActivity(MainActivity.getHomeStartingIntentAsNewNavigation(getContext()));
    }

    @Override
    public void launchProfilingScreen() {
        startActivity(LoginActivity.getProfilingStartingIntent(getContext()));
    }

    /**
     * Called by the form presenter after a failed login, and delegated to the social presenter,
     * which owns the SDK sessions.
     */
    @Override
    public void logoutFromSocialSdks() {
        socialLoginPresenter.logoutFromSocialSdks();
    }

    @Override
    public void displayLoginError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        // ErrorUtils turns the error model into displayable text for the dialog.
        String errorMessage = ErrorUtils.getErrorMessage(getContext(), error);
        displayDialogError(errorMessage);
    }

    /**
     * Runs from onViewCreated, after binding, so both field views are non-null. It sets labels,
     * the input type and listeners, then pushes the current field values to the presenter.
     */
    private void initEditTexts() {
        emailFormFieldView.setLabel(getString(R.string.signInScreen_email_label_text));
        emailFormFieldView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The listener refers to the presenter only weakly, so the field view does not keep the
        // presenter alive.
        emailFormFieldView.setOnValueChangedListener(new FieldsValueChangedListener(presenter, FieldsValueChangedListener.EMAIL_EDITTEXT));

        passwordFormFieldView.setLabel(getString(R.string.signInScreen_password_label_text));
        String button_text = getString(R.string.signInScreen_forgotten_password_button_text);
        View.OnClickListener rightTextOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgottenPasswordButtonClicked();
            }
        };
        // The right-hand text on the password field serves as the forgotten-password button.
        passwordFormFieldView.displayRightTextView(button_text, rightTextOnClickListener);
        passwordFormFieldView.setOnValueChangedListener(new FieldsValueChangedListener(presenter, FieldsValueChangedListener.PASSWORD_EDITTEXT));

        // Reporting the values the fields already hold lets the validate button state match them
        // without waiting for an edit.
        FormFieldValue emailFormFieldValue = emailFormFieldView.getValue();
        Object value = emailFormFieldValue.value();
        // A non-String value, null included, is not reported, so the presenter keeps its previous
        // value.
        if (value instanceof String) {
            presenter.onEmailEditTextChanged((String) value);
        }
        FormFieldValue passwordFormFieldValue = passwordFormFieldView.getValue();
        value = passwordFormFieldValue.value();
        if (value instanceof String) {
            presenter.onPasswordEditTextChanged((String) value);
        }
    }

    private void displayDialogError(String errorText) {

        // Every dialog uses the common web-service error title, with the specific message as its
        // body.
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(getString(R.string.common_webserviceError_text), errorText);
        dialog.show(getFragmentManager(), "SimpleDialogFragment");
    }

    /**
     * Forwards value changes from one field to the matching presenter method, and an int tag
     * chosen at construction picks which.
     */
    private static class FieldsValueChangedListener implements OnValueChangedListener {

        /**
         * The IntDef below limits the constructor's tag argument to these two constants at compile
         * time.
         */
        private static final int EMAIL_EDITTEXT = 0;
        private static final int PASSWORD_EDITTEXT = 1;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({
                EMAIL_EDITTEXT,
                PASSWORD_EDITTEXT
        })
        public @interface WatchedEditText {
        }

        /**
         * A weak reference, so once the presenter is collected, later changes are silently
         * ignored.
         */
        private final WeakReference<SigninMvp.IPresenter> presenterWeak;
        private final @WatchedEditText
        int watchedEditText;

        private FieldsValueChangedListener(SigninMvp.IPresenter signInPresenter, @WatchedEditText int watchedEditText) {
            this.presenterWeak = new WeakReference<>(signInPresenter);
            this.watchedEditText = watchedEditText;
        }

        @Override
        public void onValueChanged(View formFieldView, FormFieldValue formFieldValue) {
            SigninMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                Object value = formFieldValue.value();
                // Only String values are forwarded, and other types leave the presenter's stored
                // value unchanged.
                if (value instanceof String) {
                    switch (watchedEditText) {
                        case EMAIL_EDITTEXT:
                            presenter.onEmailEditTextChanged((String) value);
                            break;
                        case PASSWORD_EDITTEXT:
                            presenter.onPasswordEditTextChanged((String) value);
                            break;
                        // Any tag other than the two constants is ignored.
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Focus changes are ignored, so validation depends only on value changes.
         */
        @Override
        public void onFocusChanged(View formFieldView, boolean hasFocus) {

        }
    }
}
