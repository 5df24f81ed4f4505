/*
 * Reads the logged-in user from the login datasource and turns the name and selected profile
 * fields into label/value pairs for the view. It also records analytics events for the dialog's
 * actions. The view calls loadData on each resume and forwards button clicks here, and the
 * presenter answers through the view methods.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.engagement;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import timber.log.Timber;

class ContactConfirmationDialogPresenter extends BasePresenter<ContactConfirmationDialogMvp.IView> implements ContactConfirmationDialogMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDatasource;

    ContactConfirmationDialogPresenter(IAnalyticsManager analyticsManager,
                                              ILoginDatasource loginDatasource) {
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
        // Sent once per presenter construction, which is each time the fragment creates its
        // presenter.
        this.analyticsManager.sendPage(AnalyticsPage.PARTNER_CONTACT_CONFIRMATION);
    }

    @Override
    public void onPositiveButtonClicked() {
        // The confirm button records the same edit-clicked event as the edit-name button, and
        // opens the personal info editor instead of closing the dialog.
        AnalyticsUtils.trackSchoolContactConfirmationEditClickedEvent(analyticsManager);
        view.openEditPersonalInfoDialog();
    }

    @Override
    public void onNegativeButtonClicked() {
        AnalyticsUtils.trackSchoolContactConfirmationClosedEvent(analyticsManager);
        view.dismissDialog();
    }

    @Override
    public void onDialogCancelled() {}

    @Override
    public void loadData() {
        User loggedUser = loginDatasource.getLoggedUser();

        // The name is shown whenever a user is logged in, even one without a profile.
        if (loggedUser != null) {
            view.displayName(loggedUser.firstname(), loggedUser.lastname());
        }

        // Without a profile item list, displayPersonalInfo is not called, so any rows from an
        // earlier load stay as they were.
        if (loggedUser != null && loggedUser.userProfile() != null && loggedUser.userProfile().profileItemList() != null) {

            Pair<String, String> country = null;
            Pair<String, String> postalCode = null;
            Pair<String, String> phone = null;
            Pair<String, String> gender = null;

            // Only String values are considered, and names match case-insensitively. A later field
            // with the same name replaces an earlier one.
            for (UserProfileField field : loggedUser.userProfile().profileItemList()) {

                if (field != null && field.value() != null && field.value() instanceof String) {

                    // Country, zip and gender are kept only when non-empty, so an empty one stays
                    // null and gets no row.
                    if ("country".equalsIgnoreCase(field.name()) && !TextUtils.isEmpty((String) field.value())) {

                        country = new Pair<>(field.title(), (String) field.value());

                    } else if ("phone".equalsIgnoreCase(field.name())) {


                        // Phone is kept even when empty, with an empty value, so the view can flag
                        // the missing number.
                        if (field.value() != null && !TextUtils.isEmpty((String) field.value())) {

                            String formattedPhone = (String) field.value();

                            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                            try {
                                // With a null default region the parser accepts only numbers
                                // written in international form starting with "+", so
                                // "+33123456789" becomes "+33 1 23 45 67 89". Any other input
                                // throws, and the raw string is kept.
                                Phonenumber.PhoneNumber numberProto = phoneUtil.parse(formattedPhone, null);
                                formattedPhone = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                            } catch (Exception e) {
                                Timber.w("loadData() could not format phone number");
                            }

                            phone = new Pair<>(field.title(), formattedPhone);
                        } else {
                            phone = new Pair<>(field.title(), "");
                        }

                    } else if ("zip".equalsIgnoreCase(field.name()) && !TextUtils.isEmpty((String) field.value())) {

                        postalCode = new Pair<>(field.title(), (String) field.value());

                    } else if ("gender".equalsIgnoreCase(field.name()) && !TextUtils.isEmpty((String) field.value())) {

                        gender = new Pair<>(field.title(), (String) field.value());
                    }
                }
            }

            view.displayPersonalInfo(country, postalCode, phone, gender);
        }
    }

    @Override
    public void onEditNameClicked() {

        AnalyticsUtils.trackSchoolContactConfirmationEditClickedEvent(analyticsManager);
        view.openEditProfileNamePage();
    }

    @Override
    public void onUserNameChanged() {

        // Only records the analytics event; the refreshed name is shown by the next loadData.
        AnalyticsUtils.trackSchoolContactConfirmationEditProfileValidateEvent(analyticsManager);

    }
}
