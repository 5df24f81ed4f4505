/*
 * Declares sign-in, sign-up, profiling-form and user-update operations, and extends
 * IBusDatasource. Every method except getLoggedUser returns void, so outcomes do not come back
 * through the call; only submitProfilingForm takes a callback. invalidateFirstSynchronization is
 * also declared on IStaticContentSynchronizationDatasource.
 */
package com.jaldevan.balthazar.android.core.datasources;

import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.user.User;

import java.util.List;
import java.util.Map;

public interface ILoginDatasource extends IBusDatasource {

    void logout();

    void getSignupForm();

    void loginWithEmail(String username, String password);

    User getLoggedUser();

    void submitProfilingForm(Form profilingForm, List<FormStep> profilingFormSteps, List<Map<String, FormFieldValue>> profilingFormValues, SubmitProfilingCallback callback);

    /**
     * The overload below also takes the Form the values belong to.
     */
    void editProfilingForValues(Map<String, FormFieldValue> formFieldValueMap);

    void invalidateFirstSynchronization();

    void postForgotPassword(String email);

    void getProfilingForm(boolean isInEditMode);

    void registerNewUser(Map<String, Object> mapValues);

    void editProfilingForValues(Map<String, FormFieldValue> formFieldValueMap, Form form);

    void updateUser(Map<String, Object> inputValueMap);

    void registerApplication(boolean force);

    void loginWithFacebook(String applicationId, String token);

    void loginWithGoogle(String idToken);

    /**
     * Gives the outcome of submitProfilingForm: onSuccess with no data, or onError with a message
     * string.
     */
    interface SubmitProfilingCallback {
        void onSuccess();

        void onError(String errorMessage);
    }
}
