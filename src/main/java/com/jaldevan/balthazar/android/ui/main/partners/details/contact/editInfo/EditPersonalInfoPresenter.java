/*
 * Loads the profiling form through the login datasource, shows only its country, phone, zip and
 * gender fields, and submits the edited values back. Requests run asynchronously, and their
 * results come back as event-bus events to the @Subscribe methods. The presenter registers with
 * the datasource in attachView and unregisters in detachView. profilingForm is shared between
 * loading, field filtering and saving, so a submission sends whatever form the last successful
 * load stored.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.editInfo;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.EditProfilingFormValuesCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.EditUserCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.GetProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class EditPersonalInfoPresenter extends BasePresenter<EditPersonalInfoMvp.IView> implements EditPersonalInfoMvp.IPresenter {

    /**
     * This list acts only as a filter; the displayed order follows the form's steps and fields,
     * not the order here.
     */
    private static final List<String> FIELDS_NAMES = Arrays.asList("country", "phone", "zip", "gender");

    private final ILoginDatasource datasource;
    private final IAnalyticsManager analyticsManager;
    private Form profilingForm;
    private final UserSessionManager userSessionManager;

    public EditPersonalInfoPresenter(ILoginDatasource datasource, IAnalyticsManager analyticsManager, UserSessionManager userSessionManager) {
        this.datasource = datasource;
        this.analyticsManager = analyticsManager;
        this.userSessionManager = userSessionManager;
    }

    @Override
    public void attachView(EditPersonalInfoMvp.IView view) {
        super.attachView(view);
        // This registration is paired with the unregister in detachView, so events are received
        // for as long as a view is attached.
        this.datasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        this.datasource.unregister(this);
    }

    @Override
    public void loadData() {
        // Puts the screen back into its loading state: spinner shown, no error, and the validate
        // button disabled until the form reports that it is valid.
        view.displayContentProgressBar();
        view.hideContentError();
        view.setValidateButtonEnabled(false);
        datasource.getProfilingForm(true);
    }

    @Override
    public void onFormValidityChanged(boolean isFormValid) {
        // The form listener calls this each time the form's validity changes, so the button
        // mirrors the current state.
        view.setValidateButtonEnabled(isFormValid);
    }

    @Override
    public void onValidateButtonClicked(Map<String, FormFieldValue> mapValues) {
        // Validates against the same filtered field list that was displayed, so fields outside
        // FIELDS_NAMES are not checked, and an invalid map is ignored without any message.
        boolean isFormValid = FormUtils.validateCurrentStep(getFormFieldList(), mapValues);

        if (isFormValid) {
            AnalyticsUtils.trackSchoolContactConfirmationEditProfileValidateEvent(analyticsManager);
            view.displayRegisterProgressbar();
            // Sends the values together with the whole stored profilingForm, not only the filtered
            // fields.
            datasource.editProfilingForValues(mapValues, profilingForm);
        }
    }

    @Subscribe
    public void onEditProfilingValuesCompleted(EditProfilingFormValuesCompletedEvent event) {
        // A failed save is shown through displayContentError in the inline error view, whose retry
        // button reloads the form.
        view.hideRegisterProgressbar();
        if (event.isSuccessful()) {
            view.closeScreen();
        } else {
            view.displayContentError(event.error());
        }
    }

    @Override
    public void onContentErrorRetryButtonClicked() {
        // A retry reloads the whole form from the start through loadData.
        loadData();
    }

    @Subscribe
    public void onGetProfilingFormCompleted(GetProfilingFormCompletedEvent event) {
        view.hideContentProgressBar();
        if (event.isSuccessful()) {
            // Stored before createForm, because getFormFieldList reads this field to pick the
            // fields to show.
            this.profilingForm = event.form();
            view.createForm(getFormFieldList());
        } else {
            view.displayContentError(event.error());
        }
    }

    /** Collects the fields of the profiling form whose names are in FIELDS_NAMES */
    private List<FormField> getFormFieldList() {
        // Example: step one holding name and phone, and step two holding gender and zip, gives
        // [phone, gender, zip]; with no loaded form, no logged user or no steps, the list is
        // empty.
        List<FormField> result = new ArrayList<>();
        // The user is only checked for presence; none of its data is read here.
        User user = userSessionManager.getLoggedUser();

        if (this.profilingForm != null && user != null) {
            List<FormStep> formSteps = this.profilingForm.stepList();
            if (formSteps != null && !formSteps.isEmpty()) {
                for (FormStep formStep : formSteps) {
                    List<FormField> formFields = formStep.fieldList();
                    if (formFields != null) {
                        for (FormField formField : formFields) {
                            if (FIELDS_NAMES.contains(formField.name())) {
                                result.add(formField);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    @Subscribe
    public void onEditUserCompleted(EditUserCompletedEvent event) {
        // Same handling as a completed profiling-values save, except that a failure goes to the
        // error dialog instead of the inline view.
        view.hideRegisterProgressbar();
        if (event.isSuccessful()) {
            view.closeScreen();
        } else {
            view.displayRegisterError(event.error());
        }
    }

}
