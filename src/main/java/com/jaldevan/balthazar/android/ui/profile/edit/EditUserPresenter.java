/*
 * Loads the signup form definition and keeps only the first-name and last-name fields of its first
 * step, prefilled from the logged-in user. It then submits the edited values through updateUser.
 * Results arrive as datasource events handled by the @Subscribe methods, and it is registered for
 * them only while a view is attached. The load path runs loadData, then onGetSignupFormCompleted,
 * then createForm. The submit path runs onValidateButtonClicked, then updateUser, then
 * onEditUserCompleted, which either closes the screen or shows an error dialog.
 */
package com.jaldevan.balthazar.android.ui.profile.edit;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.EditUserCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.GetSignupFormCompletedEvent;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class EditUserPresenter extends BasePresenter<EditUserMvp.IView> implements EditUserMvp.IPresenter {

    private final ILoginDatasource datasource;
    private final IAnalyticsManager analyticsManager;
    private final UserSessionManager userSessionManager;

    /**
     * Matched case-insensitively against field names; every other field of the step is left out.
     */
    private static final String FORM_FIELD_FIRSTNAME = "firstname";
    private static final String FORM_FIELD_LASTNAME = "lastname";

    /**
     * Form from the last successful load; while null, getFormFieldList returns an empty list.
     */
    private Form signupForm;

    public EditUserPresenter(ILoginDatasource datasource, IAnalyticsManager analyticsManager, UserSessionManager userSessionManager) {
        this.datasource = datasource;
        this.analyticsManager = analyticsManager;
        this.userSessionManager = userSessionManager;
    }

    //region Overrides

    @Override
    public void attachView(EditUserMvp.IView view) {
        super.attachView(view);
        // Events are received only while a view is attached, because both handlers call view
        // methods.
        datasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // After detaching, late completion events are no longer delivered to this presenter.
        datasource.unregister(this);
    }
    //endregion


    //region IPresenter

    @Override
    public void loadData() {
        // Shows progress, clears any earlier error and disables validation until the form reports
        // itself valid, then starts the request.
        view.displayContentProgressBar();
        view.hideContentError();
        view.setValidateButtonEnabled(false);

        datasource.getSignupForm();
    }

    @Override
    public void onFormValidityChanged(boolean isFormValid) {
        view.setValidateButtonEnabled(isFormValid);
    }

    @Override
    public void onValidateButtonClicked(Map<String, FormFieldValue> formFieldValueMap) {
        // The field list is rebuilt from signupForm and the current user on each click.
        boolean isFormValid = FormUtils.validateCurrentStep(getFormFieldList(), formFieldValueMap);

        if(isFormValid) {
            view.displayRegisterProgressbar();
            // The values are converted against the same filtered field list into the form sent by
            // updateUser.
            datasource.updateUser(FormUtils.convertFormStepValuesForWs(getFormFieldList(), formFieldValueMap));
        }
    }

    @Override
    public void onContentErrorRetryButtonClicked() {
        loadData();
    }
    //endregion


    //region Datasource events

    @Subscribe
    public void onGetSignupFormCompleted(GetSignupFormCompletedEvent event) {
        // The content progress bar is hidden on both success and failure.
        view.hideContentProgressBar();

        if (event.isSuccessful()) {
            signupForm = event.form();
            Timber.d("onGetSignupFormCompleted() called with: form = [" + signupForm + "]");
            view.createForm(getFormFieldList());
        } else {
            view.displayContentError(event.error());
        }
    }

    private List<FormField> getFormFieldList() {
        // Initial capacity 2 matches the two name fields that can be kept.
        List<FormField> result = new ArrayList<>(2);
        User user = userSessionManager.getLoggedUser();

        // Without a loaded form or a logged-in user, the result is an empty list.
        if(signupForm != null && user != null) {
            List<FormStep> formSteps = signupForm.stepList();
            if(formSteps != null && !formSteps.isEmpty()) {
                // Only the first step of the form is considered; fields that are not name fields
                // are removed through this iterator.
                Iterator<FormField> it = formSteps.get(0).fieldList().iterator();

                while(it.hasNext()) {
                    FormField formField = it.next();

                    // Example: fields "email", "Firstname" and "lastName" leave "email" removed
                    // and the other two kept, since case is ignored.
                    if(!FORM_FIELD_FIRSTNAME.equalsIgnoreCase(formField.name()) && !FORM_FIELD_LASTNAME.equalsIgnoreCase(formField.name())) {
                        it.remove();
                    }
                    else {
                        String currentValue = null;
                        if(FORM_FIELD_FIRSTNAME.equalsIgnoreCase(formField.name())) {
                            currentValue = user.firstname();
                        }
                        else if(FORM_FIELD_LASTNAME.equalsIgnoreCase(formField.name())) {
                            currentValue = user.lastname();
                        }

                        // A name field whose user value is null stays in the step but is not added
                        // to the result, so it is not shown.
                        if(currentValue != null) {
                            // Rebuilds the field with all the same attributes, but passes the
                            // user's current value twice: once as a plain string and once wrapped
                            // in FormFieldValueString.
                            FormField completedFormField = FormField.create(formField.type(),
                                    formField.label(),
                                    formField.name(),
                                    formField.required(),
                                    formField.requiredErrorMessage(),
                                    formField.multiple(),
                                    formField.validationList(),
                                    formField.options(),
                                    formField.displayCondition(),
                                    formField.template(),
                                    formField.autocomplete(),
                                    formField.randomOrder(),
                                    formField.labelLinks(),
                                    currentValue,
                                    FormFieldValueString.create(currentValue),
                                    formField.iconTemplate(),
                                    formField.nbDisplayMax());
                            result.add(completedFormField);
                        }
                    }
                }
            }
        }

        return result;
    }

    @Subscribe
    public void onEditUserCompleted(EditUserCompletedEvent event) {
        // The loading dialog is dismissed whatever the outcome.
        view.hideRegisterProgressbar();

        if (event.isSuccessful()) {
            // On success the activity finishes with RESULT_OK.
            view.closeScreen();
        } else {
            view.displayRegisterError(event.error());
        }
    }
    //endregion
}
