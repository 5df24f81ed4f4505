/*
 * Shows a multi-step profiling form during login, in an edit mode taken from the arguments, and
 * routes its events between two presenters: the MVP presenter from createPresenter, which loads
 * data and handles submit and back, and a FormStepPresenter built in initializeForm, which walks
 * the form's steps. The presenters call back into the fragment to render steps, progress, loading
 * spinners, errors and dialogs. Focusing an empty phone field opens the Google hint picker to fill
 * in a number. On final submit, a number not yet verified is first confirmed through Account Kit;
 * it is then recorded through SharedPreferencesUtils and validation is triggered again. Results
 * from both external screens come back through onActivityResult and are told apart by request
 * code.
 */
package com.jaldevan.balthazar.android.ui.login.profiling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.TextPosition;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.FormStepMvp;
import com.jaldevan.balthazar.android.ui.core.forms.FormStepPresenter;
import com.jaldevan.balthazar.android.ui.core.forms.FormStepValues;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldPhoneType;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.LinearProgressBar;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.login.LoginFragment;
import com.jaldevan.balthazar.android.ui.login.LoginFragmentActivityInterface;
import com.jaldevan.balthazar.android.ui.login.accountkit.AccountKitCustomUIManager;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class ProfilingFragment extends MvpFragment<ProfilingMvp.IPresenter> implements ProfilingMvp.IView, FormStepMvp.IFormStepView, LoginFragment, ErrorView.ErrorButtonListener {

    /**
     * Both keys are prefixed with the full class name so they cannot clash with other entries in
     * the same Bundle.
     */
    private static final String FORM_STEP_PRESENTER_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment.formStepPresenter";
    private static final String IS_IN_EDIT_MODE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment.isInEditMode";

    /**
     * onActivityResult compares these codes to tell an Account Kit result from a hint picker
     * result, so the two values must differ.
     */
    private static final int REQUEST_CODE_ACCOUNT_KIT = 1001;
    private static final int REQUEST_CODE_USER_PHONE_NUMBER = 102;

    private Unbinder unbinder;

    private LoginFragmentActivityInterface activityInterface;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.profiling_formview)
    BalthazarFormView formView;

    @BindView(R.id.profiling_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.profiling_errorview)
    ErrorView errorView;

    @BindView(R.id.login_appbar_title_textview)
    TextView appBarTitleTextView;

    @BindView(R.id.profiling_progress_bar)
    LinearProgressBar mProfilingProgressBar;

    /**
     * Created in initializeForm once the form arrives, so it is null until then; methods that can
     * run earlier check it for null.
     */
    private FormStepMvp.IFormStepPresenter formStepPresenter;

    /**
     * Read from the arguments in onCreate and handed to the presenter only when the view is first
     * created.
     */
    private boolean isInEditMode = false;
    /**
     * Holds the number from the submitted form, then is overwritten with "+" and Account Kit's raw
     * number after a confirmed login.
     */
    private String phoneFieldNumber;

    /**
     * Built on the first hint request; released in both onPause and onDestroyView.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Holds the last focused phone field, or the field found by findPhoneNumberFieldView after
     * Account Kit returns; a retrieved number is written into this field.
     */
    private BalthazarFormFieldPhoneType phoneNumberFieldView;

    public static ProfilingFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The edit-mode flag is kept in the arguments Bundle, so it survives the fragment being
     * recreated by the system.
     */
    public static ProfilingFragment newInstance(boolean isInEditMode) {
        Bundle args = new Bundle();
        args.putBoolean(IS_IN_EDIT_MODE_BUNDLE_KEY, isInEditMode);
        ProfilingFragment fragment = new ProfilingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step presenter is Parcelable. Restoring it here, before any view exists, lets
        // onActivityCreated reattach it.
        if (savedInstanceState != null && savedInstanceState.containsKey(FORM_STEP_PRESENTER_BUNDLE_KEY)) {
            formStepPresenter = savedInstanceState.getParcelable(FORM_STEP_PRESENTER_BUNDLE_KEY);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            isInEditMode = arguments.getBoolean(IS_IN_EDIT_MODE_BUNDLE_KEY, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is loaded only on a first creation. When restoring from saved state,
        // setIsInEditMode and loadData are skipped, so loading does not run again.
        if (savedInstanceState == null) {
            presenter.setIsInEditMode(isInEditMode);
            presenter.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so code after this point must not touch them.
        unbinder.unbind();
        unbinder = null;
        if (formStepPresenter != null) {
            formStepPresenter.detachView();
        }
        // stopAutoManage takes the same activity that was passed to enableAutoManage. getActivity
        // is still available here because onDetach has not run yet.
        if (googleApiClient!=null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }

    @Override
    protected ProfilingMvp.IPresenter createPresenter() {
        // Each dependency is built from the fragment's context. The counter manager comes from its
        // shared getInstance.
        Context context = getContext();
        ILoginDatasource loginDatasource = DatasourceFactory.loginDatasource(context);
        IAnalyticsManager analyticsManager = DatasourceFactory.analyticsManager(context);
        LocalNotificationsService localNotificationsService = new LocalNotificationsService(context);
        return new ProfilingPresenter(loginDatasource, analyticsManager, localNotificationsService, CounterManager.getInstance(context));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking on attach means later calls through activityInterface can rely on the host
        // implementing the interface.
        if (!(context instanceof LoginFragmentActivityInterface)) {
            throw new ClassCastException(context.toString() + " must implement LoginFragmentActivityInterface");
        }
        activityInterface = (LoginFragmentActivityInterface) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_profiling, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null activity title leaves titling to appBarTitleTextView, which setStepTitle fills
        // per step.
        activityInterface.setActivityTitle(null);
        if (formStepPresenter != null) {
            formStepPresenter.attachView(this);
        }
        // The listener is set even while formStepPresenter is still null; initializeForm later
        // replaces it with one holding the new step presenter.
        formView.setBalthazarFormListener(new ProfilingBalthazarFormListener(presenter, formStepPresenter));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detaching.
        activityInterface = null;
    }


    @Override
    public void initializeForm(Form form, List<MediaWithFile> mediaWithFileList) {
        // The progress maximum is the number of steps, so a form with 4 steps sets max 4 for
        // notifyCurrentStep to move through. A null form or step list leaves the maximum
        // unchanged.
        if (form != null && form.stepList() != null) {
            setProfilingProgressMax(form.stepList().size());
        }
        // Any earlier step presenter is replaced. The form listener is rebuilt so its weak
        // reference points at the new presenter and not the old one.
        formStepPresenter = new FormStepPresenter(form, mediaWithFileList);
        formStepPresenter.attachView(this);
        formView.setBalthazarFormListener(new ProfilingBalthazarFormListener(presenter, formStepPresenter));

        // Only an empty phone field opens the hint picker, so refocusing a field that already has
        // a number does not reopen it.
        formView.setPhoneFieldFocusListener(new BalthazarFormView.PhoneFieldFocusListener() {
            @Override
            public void onPhoneFieldFocused(BalthazarFormFieldPhoneType formFieldView) {
                phoneNumberFieldView = formFieldView;
                if (phoneNumberFieldView!=null && !phoneNumberFieldView.isPhoneNumberSet())
                    requestPhoneNumber();
            }
        });
    }

    /**
     * A null title hides the view entirely instead of showing empty text.
     */
    private void setStepTitle(String title) {
        if (title == null) {
            appBarTitleTextView.setVisibility(View.GONE);
        } else {
            appBarTitleTextView.setText(title);
            appBarTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setProfilingProgress(int progress) {
        mProfilingProgressBar.setProgressAnimated(progress);
    }

    private void setProfilingProgressMax(int max) {
        mProfilingProgressBar.setMax(max);
    }

    @Override
    public void setValidateButtonEnabled(boolean enabled) {
        activityInterface.setValidateButtonEnabled(enabled);
    }


    /**
     * The form hides instantly while the step bar fades out and the spinner appears at once;
     * hideContentProgressBar reverses all three with fades. All three are shown or hidden through
     * alpha only.
     */
    @Override
    public void displayContentProgressBar() {
        formView.setAlpha(0f);
        mProfilingProgressBar.animate().alpha(0);
        progressBar.setAlpha(1f);
    }

    @Override
    public void hideContentProgressBar() {
        formView.animate().alpha(1f);
        mProfilingProgressBar.animate().alpha(1f);
        progressBar.animate().alpha(0f);
    }


    @Override
    public void displayContentError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        // The fragment registers itself for the retry button, which forwards to
        // onContentErrorRetryButtonClicked; hideContentError unregisters it.
        errorView.animate().alpha(1f);
        errorView.setErrorText(ErrorUtils.getErrorMessage(getContext(), error));
        errorView.setErrorButtonListener(this);
    }

    @Override
    public void hideContentError() {
        errorView.setAlpha(0f);
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void displaySubmitProgressBar() {
        // The tag lookup keeps at most one loading dialog from this method: a call while one is
        // already shown does nothing.
        Fragment progressDialogFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        if (progressDialogFragment == null) {
            ProgressDialogFragment.newInstance(getString(R.string.common_loading_text)).show(getFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideSubmitProgressBar() {
        Fragment progressFragment = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
        // dismissAllowingStateLoss can run after the state was saved, where a plain dismiss would
        // throw.
        if (progressFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressFragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void displaySubmitError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        SimpleDialogFragment.newInstance(ErrorUtils.getErrorMessage(getContext(), error)).show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void launchMainScreen() {
        startActivity(MainActivity.getHomeStartingIntentAsNewNavigation(getContext()));
    }

    @Override
    public void launchWelcomeScreen() {
        WelcomeActivity.start(getActivity());
    }

    @Override
    public void finishScreen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showRGPDDialog(boolean isCurrentDegreeCollege) {
        // Any failure while building or showing the dialog is only logged, for example showing it
        // after the state was saved.
        try {
            String title;
            // The college flag selects both the title and the message strings.
            if (isCurrentDegreeCollege) {
                title = getString(R.string.rgpdProfilingDialog_title_text_college);
            } else {
                title = getString(R.string.rgpdProfilingDialog_title_text);
            }
            BigDialogFragment rgpdDialog = BigDialogFragment.newInstance(
                    title,
                    isCurrentDegreeCollege ? getString(R.string.rgpdProfilingDialog_message_text_college) : getString(R.string.rgpdProfilingDialog_message_text),
                    getString(R.string.rgpdProfilingDialog_ok_button_text),
                    getString(R.string.rgpdProfilingDialog_cancel_button_text)
            );
            // Only the positive button notifies the presenter. In both callbacks the checkbox
            // value is ignored, and cancelling changes nothing.
            rgpdDialog.setListener(new BigDialogFragment.BigDialogFragmentListener() {
                @Override
                public void onPositiveButtonClicked(boolean checkboxDontAskAgainChecked) {
                    presenter.onSchoolContactAcceptedOnDialog();
                }

                @Override
                public void onNegativeButtonClicked(boolean checkboxDontAskAgainChecked) {
                }
            });
            rgpdDialog.show(getChildFragmentManager(), "dialog_rgpd");
        } catch (Exception e) {
            Timber.e("Could not show RGPD Dialog");
        }
    }

    @Override
    public void setSchoolContactAccepted() {
        // formView is null once the view has been unbound, so a late call does nothing.
        if (formView != null) {
            formView.setSchoolContactAccepted();
        }
    }

    @Override
    public void displayFormStep(String stepLabel, List<FormField> formFieldList, @NonNull Map<String, FormFieldValue> formFieldValues, List<MediaWithFile> mediaList) {
        // Each new step starts scrolled to the top. After rendering, the step presenter is told
        // whether this step's fields include an Account Kit phone field.
        scrollView.scrollTo(0, 0);
        setStepTitle(stepLabel);
        formView.setFormFieldList(formFieldList, formFieldValues, mediaList);
        formStepPresenter.setNeedPhoneValidation(formView.containsAccountKitPhoneField());
    }

    @Override
    public void submitEntireForm(Form form, List<FormStepValues> formValuesList, String phoneFieldNumber) {
        this.phoneFieldNumber = phoneFieldNumber;
        // When the number is non-empty and not in the verified set, submission is held back and
        // Account Kit validation starts. After a confirmed login, onAccountKitExited records the
        // number and triggers validation again. An empty number, or one already recorded, goes
        // straight to the presenter.
        if (!TextUtils.isEmpty(phoneFieldNumber) && !SharedPreferencesUtils.getInstance(getContext()).getVerifiedPhoneNumbers().contains(phoneFieldNumber)) {
            requestPhoneNumberValidation();
        } else {
            presenter.onFormSubmitted(form, formValuesList);
        }
    }

    @Override
    public void displayValidateButton() {
        activityInterface.displayValidateButton();
    }

    @Override
    public void hideValidateButton() {
        activityInterface.hideValidateButton();
    }

    @Override
    public void notifyCurrentStep(int step) {
        setProfilingProgress(step);
    }

    @Override
    public IAnalyticsManager getAnalyticsManager() {
        return DatasourceFactory.analyticsManager(getContext());
    }

    /**
     * Sends the current field values to the step presenter; does nothing before initializeForm has
     * run.
     */
    @Override
    public void onValidateButtonClicked() {
        if (formStepPresenter != null) {
            formStepPresenter.onValidateStepButtonClicked(formView.getValues());
        }
    }

    @Override
    public boolean handleBackEvent() {
        // Back first goes to the previous form step. The main presenter gets the event only when
        // the step presenter does not handle it. After a step change, validity is recomputed for
        // the redisplayed fields.
        boolean backHandled = false;
        if (formStepPresenter != null) {
            backHandled = formStepPresenter.handleBackToPreviousStep();
        }
        if (!backHandled) {
            backHandled = presenter.handleBack();
        } else {
            formView.refreshValidity();
        }
        return backHandled;
    }

    @Override
    public void onErrorButtonClicked() {
        presenter.onContentErrorRetryButtonClicked();
    }


    /**
     * Static, with weak references, so the form view's listener does not keep either presenter
     * alive. Each callback does nothing once its presenter has been collected.
     */
    private static class ProfilingBalthazarFormListener implements BalthazarFormView.BalthazarFormListener {

        private final WeakReference<ProfilingMvp.IPresenter> presenterWeak;
        private final WeakReference<FormStepMvp.IFormStepPresenter> formStepPresenterWeak;

        private ProfilingBalthazarFormListener(ProfilingMvp.IPresenter presenter, FormStepMvp.IFormStepPresenter formStepPresenter) {
            super();
            presenterWeak = new WeakReference<>(presenter);
            formStepPresenterWeak = new WeakReference<>(formStepPresenter);
        }

        @Override
        public void onFormValidityChanged(boolean isFormValid) {
            ProfilingMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFormValidityChanged(isFormValid);
            }
        }

        @Override
        public void onSingleChoiceSelectClicked(FormField formField, FormFieldValue currentValue) {
            FormStepMvp.IFormStepPresenter presenter = formStepPresenterWeak.get();
            if (presenter != null) {
                presenter.onSingleChoiceSelectClicked(formField, currentValue);
            }
        }

        @Override
        public void onSchoolContactAcceptanceChanged(Boolean value, boolean isCurrentDegreeCollege) {
            ProfilingMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onSchoolContactAcceptanceChanged(value, isCurrentDegreeCollege);
            }
        }

    }


    /**
     * Also runs when the hint picker or the Account Kit screen covers this fragment, because
     * starting those activities pauses it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (googleApiClient!=null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }

    private void requestPhoneNumber() {
        // Asks for phone-number hints only, and the picker shows a cancel button.
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setPhoneNumberIdentifierSupported(true)
                .build();
        // Any failure while building the client or starting the picker is only logged.
        try {
            // enableAutoManage ties the connection to the activity lifecycle; this is why onPause
            // and onDestroyView call stopAutoManage.
            if (googleApiClient==null) {
                googleApiClient = new GoogleApiClient.Builder(getContext())
                        .addApi(Auth.CREDENTIALS_API)
                        .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                                Timber.e("Error initalizing Google Api Client : " + connectionResult.getErrorMessage());
                            }
                        })
                        .build();
            }
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
            // The picked credential comes back in onActivityResult under
            // REQUEST_CODE_USER_PHONE_NUMBER.
            startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE_USER_PHONE_NUMBER, null, 0, 0, 0, null);
        } catch (Exception e) {
            Timber.e(e, "Error reading user phone number from Google account.");
        }
    }

    private void requestPhoneNumberValidation() {
        launchAccountKitValidation(formView, phoneFieldNumber);
    }

    /**
     * Opens Account Kit phone login, which returns an access token, with a custom UI manager and
     * theme. A known number is pre-filled. Without a number, Account Kit is allowed to read the
     * device's phone state instead.
     */
    private void launchAccountKitValidation(View view, String phoneFieldNumber) {
        final Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setUIManager(new AccountKitCustomUIManager(
                ButtonType.CONFIRM,
                ButtonType.CONTINUE,
                LoginType.PHONE,
                TextPosition.BELOW_BODY,
                R.style.NomadAppLoginTheme));

        if (!TextUtils.isEmpty(phoneFieldNumber)) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                // The number is parsed with the device's country as the default region, so a
                // number without an international prefix is read as local. Its calling code is
                // mapped back to a region and split off. For example, country code 33 with
                // national number 612345678 gives PhoneNumber("33", "612345678", region for 33). A
                // parse failure is only logged, and Account Kit opens with no pre-filled number.
                Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneFieldNumber, Locale.getDefault().getCountry());
                String country = phoneUtil.getRegionCodeForCountryCode(numberProto.getCountryCode());
                PhoneNumber phoneNumber = new PhoneNumber(String.valueOf(numberProto.getCountryCode()), phoneUtil.getNationalSignificantNumber(numberProto), country);
                configurationBuilder.setInitialPhoneNumber(phoneNumber);
            } catch (NumberParseException e) {
                Timber.e(e, "Error parsing phone number from Google account");
            }
        } else {
            configurationBuilder.setReadPhoneStateEnabled(true);
        }

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT_KIT);
        // Passing zero for both animations makes the switch to Account Kit instant.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A hint result is handled even when data is null, which onUserPhoneNumberRetrieved
        // checks. An Account Kit result with no data is ignored.
        if (REQUEST_CODE_USER_PHONE_NUMBER == requestCode) {
            onUserPhoneNumberRetrieved(data);
        } else if (REQUEST_CODE_ACCOUNT_KIT == requestCode && data != null) {
            onAccountKitExited(data);
        }
    }

    private void onUserPhoneNumberRetrieved(Intent data) {
        if (data != null) {
            // The credential id holds the picked number. Only the national number goes into the
            // field, so +1 650 555 0100 becomes 6505550100, with the country code dropped.
            Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (cred != null) {
                String unformattedPhone = cred.getId();
                if (phoneNumberFieldView!=null) {
                    try {
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        Phonenumber.PhoneNumber numberProto = phoneUtil.parse(unformattedPhone, Locale.getDefault().getCountry());
                        phoneNumberFieldView.setPhoneNumber(String.valueOf(numberProto.getNationalNumber()));
                    } catch (NumberParseException e) {
                        Timber.e(e, "Error reading user phone number from Google account.");
                    }
                }
            }
        }
    }

    private void onAccountKitExited(Intent data) {
        // The error is checked before cancellation. A result with neither an error, a cancellation
        // nor a token does nothing.
        AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
        if (loginResult.getError() != null) {
            String toastMessage = loginResult.getError().getErrorType().getMessage();
            Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
        } else if (loginResult.wasCancelled()) {
            // Cancelled by user.
        } else if (loginResult.getAccessToken() != null) {
            // We have a token (SMS/Phone login), we can now load the phone number automatically from Account Kit
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(Account account) {
                    final PhoneNumber numberAccountKit = account.getPhoneNumber();
                    if (numberAccountKit != null) {
                        try {
                            if (!TextUtils.isEmpty(numberAccountKit.getPhoneNumber())) {
                                // The verified set gets "+" joined to Account Kit's raw number,
                                // while the field gets getPhoneNumber. submitEntireForm later
                                // looks up the form's number in this set.
                                phoneFieldNumber = "+" + numberAccountKit.getRawPhoneNumber();
                                // The field is looked up again in formView instead of relying on
                                // the last focused reference.
                                phoneNumberFieldView = findPhoneNumberFieldView();
                                if (formView != null && phoneNumberFieldView!=null) {
                                    phoneNumberFieldView.setPhoneNumber(numberAccountKit.getPhoneNumber());
                                    SharedPreferencesUtils.getInstance(getContext()).addVerifiedPhoneNumber(phoneFieldNumber);
                                    // Triggers validation again, so the submit flow resumes with
                                    // this number now recorded as verified.
                                    onValidateButtonClicked();
                                }
                            }
                        } catch (Exception e) {
                            Timber.e(e, "Error reading user phone number from AccountKit process.");
                        }
                    }
                }

                @Override
                public void onError(AccountKitError accountKitError) {
                    // A failure to fetch the account is only logged; the field and the verified
                    // set stay as they were.
                    Timber.e("Could not get Phone Number verified with AccountKit");
                }
            });
        }
    }

    /**
     * Scans only the direct children of formView and returns the first phone field, also storing
     * it in phoneNumberFieldView. Returns null when no direct child is a phone field.
     */
    private BalthazarFormFieldPhoneType findPhoneNumberFieldView() {
        for (int i=0; i<formView.getChildCount(); i++) {
            View child = formView.getChildAt(i);
            if (child instanceof BalthazarFormFieldPhoneType) {
                phoneNumberFieldView = (BalthazarFormFieldPhoneType)child;
                return phoneNumberFieldView;
            }
        }
        return null;
    }
}
