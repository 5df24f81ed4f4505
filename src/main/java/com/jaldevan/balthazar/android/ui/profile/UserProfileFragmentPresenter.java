/*
 * Presenter for the profile screen. loadUser reads the logged-in user from the login datasource
 * and pushes the name, email and displayable profile fields to the view, hiding the fields section
 * when there is no profile data. Edit and logout clicks only ask the view for a warning dialog.
 * Confirming that dialog either tracks an analytics event and opens profiling, or logs out and
 * redirects. A page view is sent to analytics each time a presenter is constructed.
 */
package com.jaldevan.balthazar.android.ui.profile;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.core.utils.UserProfileUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link UserProfileFragmentMvp} Presenter implementation
 */
class UserProfileFragmentPresenter extends BasePresenter<UserProfileFragmentMvp.IView> implements UserProfileFragmentMvp.IPresenter {

    private final ILoginDatasource loginDatasource;
    private final IAnalyticsManager analyticsManager;

    UserProfileFragmentPresenter(ILoginDatasource loginDatasource, IAnalyticsManager analyticsManager) {
        this.loginDatasource = loginDatasource;
        this.analyticsManager = analyticsManager;
        // Sent at construction, so each new presenter records one page view.
        analyticsManager.sendPage(AnalyticsPage.USER_PROFILE);
    }

    /**
     * Turns profile fields into label/value pairs and expects a non-null list. Null entries are
     * skipped. A non-empty String value is kept as is, and a List value is joined by
     * UserProfileUtils with newline separators. Any other type, or an empty result, drops the
     * field. For example, a field titled "City" with value "Paris" yields ("City", "Paris"), while
     * a value of "" yields nothing.
     */
    @NonNull
    private static List<Pair<String, String>> extractFieldsToDisplay(List<UserProfileField> profileFieldList) {
        // build a list of {label, value} to display
        List<Pair<String, String>> fieldsToDisplay = new ArrayList<>();
        int profileFieldListSize = profileFieldList.size();
        for(int i=0;i<profileFieldListSize;i++){
            UserProfileField userProfileField = profileFieldList.get(i);
            if(userProfileField!=null) {
                String fieldValueToDisplay = null;
                Object value = userProfileField.value();
                if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                    fieldValueToDisplay = (String) value;
                } else if (value instanceof List) {
                    fieldValueToDisplay = UserProfileUtils.getStringValueForList(userProfileField.name(), (List) value, "\n");
                }
                if (!TextUtils.isEmpty(fieldValueToDisplay)) {
                    fieldsToDisplay.add(new Pair<>(userProfileField.title(), fieldValueToDisplay));
                }
            }
        }
        return fieldsToDisplay;
    }

    //region IPresenter
    @Override
    public void loadUser() {
        User user = loginDatasource.getLoggedUser();
        // With no logged-in user the view is left untouched.
        if (user != null) {
            // First and last names are joined with one space; for example, "Ada" and "Lovelace"
            // give "Ada Lovelace".
            String userName = user.firstname() + " " + user.lastname();
            view.setUserMainInfos(userName, user.email());

            UserProfile userProfile = user.userProfile();
            // A missing profile or a null field list hides the section; an empty list still shows
            // it, with no rows.
            if (userProfile == null) {
                view.hideUserInfosSection();

            } else {
                List<UserProfileField> profileFieldList = userProfile.profileItemList();

                if (profileFieldList == null) {
                    view.hideUserInfosSection();

                } else {
                    view.displayUserInfosSection();

                    // build a list of {label, value} to display
                    List<Pair<String, String>> fieldsToDisplay = extractFieldsToDisplay(profileFieldList);

                    view.setUserProfileFields(fieldsToDisplay);
                }
            }
        }
    }

    @Override
    public void onEditUserProfileInfosButtonClicked() {
        view.displayEditProfileWarningDialog();
    }

    @Override
    public void onConfirmEditProfileWarningDialog() {
        // The update is tracked only on confirmation, before the profiling screen opens.
        AnalyticsUtils.trackUpdateProfile(analyticsManager);
        view.launchProfilingScreen();
    }

    @Override
    public void onCancelEditProfileWarningDialog() {
        //do nothing
    }

    @Override
    public void onLogoutButtonClicked() {
        view.displayLogoutWarningDialog();
    }

    @Override
    public void onConfirmLogoutWarningDialog() {
        // The logout runs before the redirect, so the welcome screen appears with the session
        // already ended.
        this.loginDatasource.logout();
        this.view.redirectToWelcomeScreen();
    }

    @Override
    public void onCancelLogoutWarningDialog() {
        //do nothing
    }

    @Override
    public void onEditUserClicked() {
        view.launchEditUserScreen();
    }
    //endregion
}
