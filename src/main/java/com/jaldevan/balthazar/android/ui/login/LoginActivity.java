/*
 * Hosts the sign-in, sign-up choice and profiling screens as fragments in one container under a
 * shared toolbar and validate button. The static factories put a fragment type in the starting
 * Intent, and onCreate reads it once to choose the first fragment. Fragments drive the shared
 * chrome through LoginFragmentActivityInterface: title, visibility and enabled state of the
 * validate button, and fragment replacement, which also restyles the button. Validate clicks, back
 * presses and toolbar up clicks go first to the current fragment when it is a LoginFragment.
 */
package com.jaldevan.balthazar.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment;
import com.jaldevan.balthazar.android.ui.login.signin.SigninFragment;
import com.jaldevan.balthazar.android.ui.login.signup.SignupChoiceFragment;

public class LoginActivity extends BaseMvpActivity<LoginMvp.IPresenter> implements LoginMvp.IView, LoginFragmentActivityInterface {

    /**
     * Intent extra key holding one of the four fragment-type constants below.
     */
    private static final String FRAGMENT_TYPE_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.login.LoginActivity.FragmentType";

    /**
     * Fragment-type values; any missing or unknown value falls back to sign-in in onCreate.
     */
    private static final int SIGNIN_FRAGMENT = 0;
    private static final int SIGNUP_CHOICE_FRAGMENT = 1;
    private static final int PROFILING_FRAGMENT = 2;
    private static final int EDIT_PROFILING_FRAGMENT = 3;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.login_appbar) View appBar;
    @BindView(R.id.login_toolbar) Toolbar toolbar;
    @BindView(R.id.activity_toolbar_title) TextView toolbarTitleTextView;
    @BindView(R.id.login_validate_button) TextView validateButton;

    /**
     * Each factory differs only in the fragment-type value it stores; the caller still has to
     * start the Intent.
     */
    public static Intent getSigninStartingIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.FRAGMENT_TYPE_EXTRA_KEY, LoginActivity.SIGNIN_FRAGMENT);
        return intent;
    }

    public static Intent getSignupStartingIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.FRAGMENT_TYPE_EXTRA_KEY, LoginActivity.SIGNUP_CHOICE_FRAGMENT);
        return intent;
    }

    public static Intent getProfilingStartingIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.FRAGMENT_TYPE_EXTRA_KEY, LoginActivity.PROFILING_FRAGMENT);
        return intent;
    }

    /**
     * Opens the same ProfilingFragment as the profiling intent, but created with true.
     */
    public static Intent getEditProfilingStartingIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.FRAGMENT_TYPE_EXTRA_KEY, LoginActivity.EDIT_PROFILING_FRAGMENT);
        return intent;
    }

    @Override
    protected LoginMvp.IPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected boolean isConnectedActivity() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initToolbar, which dereferences the bound toolbar.
        ButterKnife.bind(this);

        initToolbar();

        // Only on a fresh start; after recreation the fragment manager restores the container's
        // fragment, and adding one again would replace it.
        if (savedInstanceState == null) {
            Fragment fragmentToAdd;
            // Example: an Intent built without the extra, or carrying 7, reaches the final else
            // and shows SigninFragment.
            int fragmentType = getIntent().getIntExtra(FRAGMENT_TYPE_EXTRA_KEY, LoginActivity.SIGNIN_FRAGMENT);
            if (fragmentType == LoginActivity.SIGNUP_CHOICE_FRAGMENT) {
                fragmentToAdd = SignupChoiceFragment.newInstance();
            } else if (fragmentType == LoginActivity.PROFILING_FRAGMENT) {
                fragmentToAdd = ProfilingFragment.newInstance();
            } else if (fragmentType == LoginActivity.EDIT_PROFILING_FRAGMENT) {
                fragmentToAdd = ProfilingFragment.newInstance(true);
            } else {
                fragmentToAdd = SigninFragment.newInstance();
            }
            // Not put on the back stack, so backing out of this first fragment falls through to
            // finishing the activity.
            replaceContainerFragment(fragmentToAdd, false, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first refusal; the default back behaviour runs only when it returns
        // false.
        if (!handleBackInFragment())
            super.onBackPressed();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is shown by toolbarTitleTextView instead, through setActivityTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Up clicks are handled here directly rather than through the options menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpNavigationClicked();
            }
        });
    }

    @OnClick(R.id.login_validate_button)
    public void onValidateButtonClicked() {
        // Clicks are ignored when the container holds no LoginFragment.
        Fragment containedFragment = getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        if (containedFragment instanceof LoginFragment)
            ((LoginFragment) containedFragment).onValidateButtonClicked();
    }

    @Override
    public void setActivityTitle(String title) {
        // A null or empty title shows the logo drawable at the start edge instead of text.
        if (!TextUtils.isEmpty(title)) {
            toolbarTitleTextView.setText(title);
            // Removes any logo left from an earlier empty title.
            toolbarTitleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            toolbarTitleTextView.setText("");
            toolbarTitleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.logo_nomad_baseline_blanc, 0, 0, 0);
        }
    }

    @Override
    public void replaceContainerFragment(Fragment fragment, boolean addToBackStack, boolean animated) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The four animations are enter, exit, pop-enter and pop-exit, so back navigation fades
        // too.
        if (animated)
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

        fragmentTransaction.replace(R.id.login_fragment_container, fragment);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        // Unlike commit, this does not throw when called after the activity state is saved.
        fragmentTransaction.commitAllowingStateLoss();

        // Exact class match, so a subclass of ProfilingFragment gets the orange style. The restyle
        // happens at once, while the transaction runs asynchronously.
        if (ProfilingFragment.class.equals(fragment.getClass())) {
            displayGreenValidateButton();
        } else {
            displayOrangeValidateButton();
        }

    }

    /**
     * Full-width bottom style: no margins and a fixed bottom_button_height.
     */
    private void displayGreenValidateButton() {

        // Update style
        validateButton.setTextAppearance(this, R.style.LargeGreenButton);
        validateButton.setBackgroundResource(R.drawable.selector_bottom_button_background);

        // Adjust layout params
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) validateButton.getLayoutParams();
        lp.bottomMargin = 0;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.height = getResources().getDimensionPixelSize(R.dimen.bottom_button_height);

    }

    /**
     * Raised style inset by spacing_large on the left, right and bottom, with its height wrapping
     * the content.
     */
    private void displayOrangeValidateButton() {

        // Update style
        validateButton.setTextAppearance(this, R.style.RaisedButton);
        validateButton.setBackgroundResource(R.drawable.selector_button_enabled);

        // Adjust layout params
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) validateButton.getLayoutParams();
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

    }

    @Override
    public void setValidateButtonEnabled(boolean enabled) {
        validateButton.setEnabled(enabled);
    }

    @Override
    public void displayValidateButton() {
        validateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideValidateButton() {
        // GONE rather than INVISIBLE, so the button gives up its layout space.
        validateButton.setVisibility(View.GONE);
    }

    private void onUpNavigationClicked() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Order: the fragment first, then a back-stack pop, and only with an empty stack is the
        // activity finished.
        boolean backHandledByFragment = handleBackInFragment();
        if (!backHandledByFragment) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        }

    }

    private boolean handleBackInFragment() {
        Fragment containedFragment = getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        boolean backHandledByFragment = false;
        if (containedFragment instanceof LoginFragment) {
            // True means the fragment consumed the event itself.
            backHandledByFragment = ((LoginFragment) containedFragment).handleBackEvent();
        }
        return backHandledByFragment;
    }

}
