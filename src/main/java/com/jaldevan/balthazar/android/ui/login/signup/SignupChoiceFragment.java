/*
 * Shows the sign-up options (Facebook, Google and email) and sends each choice to one of two
 * presenters. The social-login presenter created here handles both social sign-ins, while the
 * inherited SignupChoicePresenter handles email and reacts to login completion. The social
 * presenter is built in onCreate, attached to this view in onViewCreated, detached in
 * onDestroyView and dropped in onDestroy. Results from the social SDKs come back through
 * onActivityResult and are split by request code. The host activity must implement
 * LoginFragmentActivityInterface, which supplies the title, the validate button and fragment
 * replacement.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.ui.login.LoginFragmentActivityInterface;
import com.jaldevan.balthazar.android.ui.login.SocialLoginMvp;
import com.jaldevan.balthazar.android.ui.login.SocialLoginPresenter;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.util.Collection;

import timber.log.Timber;

public class SignupChoiceFragment extends MvpFragment<SignupChoiceMvp.IPresenter> implements SignupChoiceMvp.IView, LoginFragment, SocialLoginMvp.IView {

    /**
     * Request code for the Google sign-in activity; onActivityResult treats every other code as a
     * Facebook result.
     */
    private static final int GOOGLE_API_CLIENT_SIGNIN_REQUEST_CODE = 501;
    /**
     * Tag the progress dialog is added under, so the display method can avoid adding a second one
     * and the hide method can find it.
     */
    private static final String PROGRESS_DIALOG_FRAGMENT_TAG = "ProgressDialogFragment";

    private LoginFragmentActivityInterface activityInterface;
    private Unbinder unbinder;
    private SocialLoginMvp.IPresenter socialLoginPresenter;


    // <editor-fold desc="Creation">

    public static SignupChoiceFragment newInstance() {
        Bundle args = new Bundle();
        SignupChoiceFragment fragment = new SignupChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the activity rather than the fragment. It is created once per fragment instance and
        // lasts across view recreation until onDestroy clears it.
        socialLoginPresenter = new SocialLoginPresenter(getActivity(), DatasourceFactory.loginDatasource(getContext()));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the social presenter to the new view each time a view is created; onDestroyView
        // detaches it again.
        if (socialLoginPresenter != null) {
            socialLoginPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the button listeners set at bind time. The unbinder works only once, so it is
        // dropped and the next onCreateView supplies a new one.
        unbinder.unbind();
        unbinder = null;

        if (socialLoginPresenter != null) {
            socialLoginPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.socialLoginPresenter = null;
    }

    // </editor-fold>


    // <editor-fold desc="MVP">

    @Override
    protected SignupChoiceMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new SignupChoicePresenter(
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are ignored once onDestroy has cleared the presenter. For example, code 501 goes
        // to the Google handler with only the data intent, while any other code, such as the one
        // the Facebook SDK uses, goes to the Facebook handler with all three values.
        if (socialLoginPresenter != null) {
            if (requestCode == GOOGLE_API_CLIENT_SIGNIN_REQUEST_CODE) {
                socialLoginPresenter.dispatchGoogleActivityResult(data);
            } else {
                socialLoginPresenter.dispatchFacebookActivityResult(requestCode, resultCode, data);
            }
        }

    }

// </editor-fold>


    // <editor-fold desc="Fragment">

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so later calls on activityInterface can count on it being set
        // until onDetach.
        if (context instanceof LoginFragmentActivityInterface) {
            this.activityInterface = (LoginFragmentActivityInterface)context;
        } else {
            throw new ClassCastException(context.toString() + " must implement LoginFragmentActivityInterface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup_choice, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The choice screen has no form to submit, so the validate button is hidden.
        activityInterface.setActivityTitle(getString(R.string.signUpScreen_navbar_title));
        activityInterface.hideValidateButton();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityInterface = null;
    }

    // </editor-fold>


    // <editor-fold desc="Fragment Activity Interface">

    @Override
    public void onValidateButtonClicked() {
        // Do nothing
    }

    @Override
    public boolean handleBackEvent() {
        return false;
    }

    // </editor-fold>


    // <editor-fold desc="UI listeners">

    @OnClick(R.id.signup_facebook_button)
    public void onFacebookButtonClicked() {
        // Both social buttons go to the social presenter; only the email button goes to the MVP
        // presenter.
        socialLoginPresenter.onFacebookLoginButtonClicked();
    }

    @OnClick(R.id.signup_google_button)
    public void onGoogleButtonClicked() {
        socialLoginPresenter.onGoogleLoginButtonClicked();
    }

    @OnClick(R.id.signup_mail_button)
    public void onEmailButtonClicked() {
        presenter.onEmailButtonClicked();
    }

    // </editor-fold>


    // <editor-fold desc="View">

    @Override
    public void launchEmailSignupScreen() {
        // Swaps in the email sign-up form through the host activity.
        activityInterface.replaceContainerFragment(SignupFragment.newInstance(), true, true);
    }

    @Override
    public void hideLoginProgressBar() {
        // instanceof is also false for null, so nothing happens when no dialog is showing.
        Fragment progressDialogFragment = getFragmentManager().findFragmentByTag(PROGRESS_DIALOG_FRAGMENT_TAG);
        if (progressDialogFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressDialogFragment).dismiss();
        }
    }

    @Override
    public void logoutFromSocialSdks() {
        socialLoginPresenter.logoutFromSocialSdks();
    }

    @Override
    public void displayLoginError(Error error) {
        displayDialogError(ErrorUtils.getErrorMessage(getContext(), error));
    }

    @Override
    public void launchMainScreen() {
        // Starts the home screen with an intent built as a new navigation; the presenter uses this
        // when the user has already submitted profiling.
        startActivity(MainActivity.getHomeStartingIntentAsNewNavigation(getContext()));
    }

    @Override
    public void launchProfilingScreen() {
        startActivity(LoginActivity.getProfilingStartingIntent(getContext()));
    }

    // </editor-fold>


    // <editor-fold desc="SocialLoginMvp.IView">

    @Override
    public void launchFacebookLogin(Collection<String> permissions) {
        // Passing the fragment makes the Facebook result arrive in this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    @Override
    public void launchGoogleLogin(GoogleApiClient googleApiClient) {

        try {

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // The result returns through onActivityResult under request code 501.
            startActivityForResult(signInIntent, GOOGLE_API_CLIENT_SIGNIN_REQUEST_CODE);

        } catch (Exception e) {

            // Any failure in building or starting the sign-in intent is logged and shown as the
            // Google connection error instead of being thrown on.
            Timber.e("Could not start google sign in intent", e);
            displayGoogleLoginError();

        }
    }

    @Override
    public void displayLoginProgressBar() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag(PROGRESS_DIALOG_FRAGMENT_TAG);
        // Adds a dialog only when none exists under this tag, so repeated calls do not stack
        // dialogs.
        if (progressFragment == null) {
            ProgressDialogFragment.newInstance(getString(R.string.common_loading_text))
                    .show(getFragmentManager(), PROGRESS_DIALOG_FRAGMENT_TAG);
        }
    }

    @Override
    public void displayFacebookLoginError() {
        // Fills the shared connect-error string with the provider name; the Google version below
        // differs only in that name.
        String errorMessage = getString(R.string.signInScreen_social_connect_error_text,
                getString(R.string.signInScreen_facebook_text));
        displayDialogError(errorMessage);
    }

    @Override
    public void displayGoogleLoginError() {
        String errorMessage = getString(R.string.signInScreen_social_connect_error_text,
                getString(R.string.signInScreen_google_text));
        displayDialogError(errorMessage);
    }

    // </editor-fold>


    // <editor-fold desc="Internal methods">

    private void displayDialogError(String errorMessage) {
        // Shows the message under the common web-service error title, and uses the class name as
        // the dialog tag.
        SimpleDialogFragment
                .newInstance(getString(R.string.common_webserviceError_text), errorMessage)
                .show(getFragmentManager(), SimpleDialogFragment.class.getSimpleName());
    }

    // </editor-fold>

}
