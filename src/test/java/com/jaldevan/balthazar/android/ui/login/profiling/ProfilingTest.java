/*
 * Signs up a fresh user and walks through the profiling form that follows. It checks that the
 * answers reach the server as the expected ids, and that a phone number goes through an Account
 * Kit check before any profiling update is sent. The login, form and email fields are set by
 * answerStudiesAndProjects and read by each test afterwards, so every test must call that helper
 * first.
 */
package com.jaldevan.balthazar.android.ui.login.profiling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.gson.JsonObject;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldView;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfilingTest extends AppTestCase {

    /**
     * Screen holding the profiling form. It is replaced by each call of the helper.
     */
    private Activity login;
    /**
     * The profiling form view. Each field is found inside it by key through Steps.field.
     */
    private View form;

    /**
     * Address of the user signed up in this test, used to fetch the answers the server stored for
     * that account.
     */
    private String email;

    /** A new user, signed up, is on the profiling that follows; the first two steps are answered. */
    private void answerStudiesAndProjects(int schoolContactRadio) throws Exception {
        email = Steps.newEmail();
        login = Steps.signUp(email, "secret-pass");
        form = login.findViewById(R.id.profiling_formview);
        // Choices are clicked by their visible labels, while the server later stores ids. For
        // example, "Licence 2" arrives as "lvl-l2", as the first test asserts.
        clickText(Steps.field(form, "levelOfEducation"), "Licence 2");
        clickText(Steps.field(form, "major"), "Biologie");
        // Validate moves the form to its next step, and settle lets that step show before its
        // fields are looked up.
        login.findViewById(R.id.login_validate_button).performClick();
        settle();
        clickText(Steps.field(form, "wishedDomain"), "Recherche");
        // The radio id passed in decides whether the school contact is accepted (radio_yes) or
        // refused (radio_no), and that choice changes which step comes next.
        Steps.field(form, "schoolContactAcceptance").findViewById(schoolContactRadio).performClick();
        settle();
    }

    @Test
    public void answersWithRgpdConsentAreSentToTheServer() throws Exception {
        answerStudiesAndProjects(R.id.radio_no);
        // refusing the school contact brings the RGPD dialog; its OK turns the answer to yes
        Dialog rgpd = ShadowDialog.getLatestDialog();
        // The dialog's OK button is found by its string resource text inside the dialog window.
        clickText(rgpd.getWindow().getDecorView(), login.getString(R.string.rgpdProfilingDialog_ok_button_text));
        login.findViewById(R.id.login_validate_button).performClick();
        settle();
        clickText(Steps.field(form, "gender"), "Monsieur");
        login.findViewById(R.id.login_validate_button).performClick();
        // Completing the profiling starts the main screen. The test waits for that start before
        // reading the server's stored answers.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        JsonObject answers = server.profilingAnswers(email);
        assertEquals("lvl-l2", answers.get("levelOfEducation").getAsString());
        assertEquals("maj-bio", answers.get("major").getAsString());
        // wishedDomain is stored as an array of objects, so the id of its first element is read.
        assertEquals("dom-research", answers.getAsJsonArray("wishedDomain").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("male", answers.get("gender").getAsString());
        assertTrue(answers.get("schoolContactAcceptance").getAsBoolean());
    }

    @Test
    public void phoneNumberIsCheckedWithAccountKitBeforeSending() throws Exception {
        answerStudiesAndProjects(R.id.radio_yes);
        // With the school contact accepted, validate leads to the step holding the phone field.
        login.findViewById(R.id.login_validate_button).performClick();
        settle();
        // the phone field's country is the device's (United States here)
        Steps.type(Steps.field(form, "phone").findViewById(R.id.form_field_phone_edittext), "2015550123");
        // Marks how many requests the server had so far, so the check below only looks at requests
        // made by the next click.
        int before = server.requests().size();
        login.findViewById(R.id.login_validate_button).performClick();
        settle();
        Intent check = shadowOf(login).getNextStartedActivity();
        // A number not yet verified opens the Account Kit screen instead of sending the answers.
        assertEquals(AccountKitActivity.class.getName(), check.getComponent().getClassName());
        // No request after the mark mentions updateMemberProfiling, which shows the answers were
        // held back.
        assertFalse(server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.contains("updateMemberProfiling")));
        // Account Kit's answer, as the app stores it, lets the same answers through
        String typed = (String) ((BalthazarFormFieldView) Steps.field(form, "phone")).getValue().value();
        SharedPreferencesUtils.getInstance(login).addVerifiedPhoneNumber(typed);
        login.findViewById(R.id.login_validate_button).performClick();
        // The resend is not immediate, so the test waits until the stored answers contain a phone
        // entry.
        waitUntil(() -> server.profilingAnswers(email).has("phone"));
        assertEquals(typed, server.profilingAnswers(email).get("phone").getAsString());
    }
}
