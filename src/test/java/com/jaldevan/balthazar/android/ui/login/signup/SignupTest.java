/*
 * Checks email signup. A fresh address creates the account, with the first name the server stored,
 * and the flow moves on to the profiling fragment. An address already in use brings up the
 * server's error dialog, and a three-character password then disables validation.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignupTest extends AppTestCase {

    @Test
    public void emailSignupCreatesTheAccountThenOpensProfiling() throws Exception {
        String email = Steps.newEmail();
        LoginActivity login = Steps.signUp(email, "secret-pass");
        // The stored user is read back from the server by email, so this checks what the backend
        // received, not what the form shows.
        assertEquals("Carole", server.user(email).get("firstname").getAsString());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof ProfilingFragment);
        // the profiling form of the new account is on screen
        waitUntil(() -> visibleTexts(login.findViewById(R.id.profiling_formview)).contains("Licence 1"));
    }

    @Test
    public void takenAddressShowsTheServerError() throws Exception {
        // Opens the signup form without submitting it, so each field can be filled here.
        Activity login = Steps.signUpForm();
        View form = login.findViewById(R.id.signup_formview);
        Steps.type(Steps.field(form, "identifier"), "alice@example.com");
        Steps.type(Steps.field(form, "password"), "secret-pass");
        // One-letter first and last names still let validate be clicked, so the server's answer is
        // what fails this attempt.
        Steps.type(Steps.field(form, "firstname"), "A");
        Steps.type(Steps.field(form, "lastname"), "B");
        login.findViewById(R.id.login_validate_button).performClick();
        // The latest dialog must be showing as well as contain the message, so a dialog that was
        // shown and then closed does not satisfy the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Un compte existe déjà"));
        // Replacing the password with "123" disables validate.
        Steps.type(Steps.field(form, "password"), "123");
        assertFalse(login.findViewById(R.id.login_validate_button).isEnabled());
    }
}
