/*
 * Drives the signup screen: it asks the login datasource for a signup form, builds the view from
 * that form's first step, checks the entered values and submits them for registration. Results
 * come back asynchronously as events delivered to the two @Subscribe methods. attachView registers
 * the presenter with the datasource and detachView unregisters it. The received form is kept in
 * signupForm and read both when building the view and when validating, so a validation made before
 * the form arrives works on an empty field list.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.LoginMethod;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.GetSignupFormCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.RegisterUserCompletedEvent;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class SignupPresenter extends BasePresenter<SignupMvp.IView> implements SignupMvp.IPresenter {

    private final ILoginDatasource datasource;
    private final IAnalyticsManager analyticsManager;
    private Form signupForm;

    public SignupPresenter(ILoginDatasource datasource, IAnalyticsManager analyticsManager) {

        this.datasource = datasource;
        this.analyticsManager = analyticsManager;

        // The signup page view is reported once per presenter instance, at construction, not on
        // each attach.
        this.analyticsManager.sendPage(AnalyticsPage.SIGN_UP);
    }

    @Override
    public void attachView(SignupMvp.IView view) {
        super.attachView(view);
        // Pairs with the unregister in detachView; the @Subscribe handlers below receive the form
        // and registration results through this registration.
        datasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        datasource.unregister(this);
    }

    @Override
    public void loadData() {

        // Puts the screen into a loading state: progress shown, button hidden and disabled, and
        // any earlier error cleared, until onGetSignupFormCompleted replaces it.
        view.displayContentProgressBar();
        view.hideValidateButton();
        view.hideContentError();
        view.setValidateButtonEnabled(false);
        datasource.getSignupForm();
    }

    @Override
    public void onFormValidityChanged(boolean isFormValid) {

        view.setValidateButtonEnabled(isFormValid);
    }

    @Override
    public void onValidateButtonClicked(Map<String, FormFieldValue> values) {

        // Step validation
        boolean isFormValid = FormUtils.validateCurrentStep(getFormFieldList(), values);

        if (isFormValid) {

            view.displayRegisterProgressbar();
            // Values are converted with the same first-step field list used for validation just
            // above; the register progress bar shown here is hidden again in
            // onRegisterUserCompleted.
            datasource.registerNewUser(FormUtils.convertFormStepValuesForWs(getFormFieldList(), values));
        }
    }

    @Override
    public void onContentErrorRetryButtonClicked() {

        // Retry repeats the whole load, so the screen is reset to its loading state first.
        loadData();
    }

    @Subscribe
    public void onGetSignupFormCompleted(GetSignupFormCompletedEvent event) {

        // The progress bar is hidden and the button shown whatever the outcome; the button stays
        // disabled from loadData until onFormValidityChanged enables it.
        view.hideContentProgressBar();
        view.displayValidateButton();

        if (event.isSuccessful()) {

            signupForm = event.form();
            Timber.d("onGetSignupFormCompleted() called with: form = [" + signupForm + "]");
            view.createForm(getFormFieldList());
        }
        else {
            view.displayContentError(event.error());
        }
    }

    /**
     * Returns only the fields of the first step, so any further steps are ignored. It falls back
     * to a new empty list when no form has arrived, or when the step list is null or empty, so
     * neither caller gets null from the checks here.
     */
    private List<FormField> getFormFieldList() {

        if (signupForm != null) {
            List<FormStep> formSteps = signupForm.stepList();
            if(formSteps != null && formSteps.size() >0){
                return formSteps.get(0).fieldList();
            }

        }
        return new ArrayList<>();
    }

    @Subscribe
    public void onRegisterUserCompleted(RegisterUserCompletedEvent event) {

        // Hidden before the branch so the progress bar clears on both success and failure.
        view.hideRegisterProgressbar();
        if (event.isSuccessful()) {
            Timber.d("onRegisterUserCompleted with user = [" + event.user() + "]");

            // Sign-up is tracked as an email registration only on success, before moving on to
            // profiling.
            AnalyticsUtils.trackSignupEvent(analyticsManager, LoginMethod.EMAIL);
            view.launchProfilingScreen();
        }
        else {
            view.displayRegisterError(event.error());
        }
    }
}
