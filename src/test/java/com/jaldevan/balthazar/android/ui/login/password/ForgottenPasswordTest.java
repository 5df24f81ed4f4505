/*
 * Exercises the forgotten-password screen reached from the sign-in form. An email typed at sign-in
 * carries over, and a valid address is sent to the test server, after which a success popup shows.
 * A malformed address keeps validation disabled, and an unknown one shows the server's error
 * without being recorded. Each test builds the login activity from the sign-in starting intent. It
 * then waits on the fragment container, the server's request records or the latest dialog before
 * asserting.
 */
package com.jaldevan.balthazar.android.ui.login.password;

import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgottenPasswordTest extends AppTestCase {

    @Test
    public void forgottenPasswordLinkSendsTheTypedEmail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(app())).setup().get();
        Steps.type(login.findViewById(R.id.signin_email_edittext), "bob@example.com");
        // The forgotten-password link has no id used here. It is found by its label text, searched
        // from the password field's view.
        findText(login.findViewById(R.id.signin_password_edittext), login.getString(R.string.signInScreen_forgotten_password_button_text)).performClick();
        // The screen change is not immediate, so the test waits until the container holds the
        // forgotten-password fragment before reading its email field.
        waitUntil(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container) instanceof ForgottenPasswordFragment);
        assertEquals("bob@example.com", ((TextView) login.findViewById(R.id.forgotten_password_email_edittext)).getText().toString());
        login.findViewById(R.id.login_validate_button).performClick();
        // The request is sent without blocking. Waiting for the server's record first keeps the
        // contains check from running before the request arrives.
        waitUntil(() -> !server.forgotPasswordRequests().isEmpty());
        assertTrue(server.forgotPasswordRequests().contains("bob@example.com"));
        // getLatestDialog is null until some dialog has shown, so it is null-checked before its
        // window is read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(login.getString(R.string.signInForgotPasswordScreen_popupSuccess_text)));
    }

    @Test
    public void unknownAddressShowsTheServerErrorAndInvalidAddressBlocksValidation() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(app())).setup().get();
        findText(login.findViewById(R.id.signin_password_edittext), login.getString(R.string.signInScreen_forgotten_password_button_text)).performClick();
        waitUntil(() -> login.findViewById(R.id.forgotten_password_email_edittext) != null);
        Steps.type(login.findViewById(R.id.forgotten_password_email_edittext), "not-an-address");
        // An address the form rejects leaves the validate button disabled, so no request can be
        // made from this state.
        assertTrue(!login.findViewById(R.id.login_validate_button).isEnabled());
        Steps.type(login.findViewById(R.id.forgotten_password_email_edittext), "nobody@example.com");
        login.findViewById(R.id.login_validate_button).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Aucun compte n'existe pour cette adresse e-mail."));
        // The validate click went through, but the unknown address must not appear among the
        // server's recorded requests.
        assertTrue(!server.forgotPasswordRequests().contains("nobody@example.com"));
    }
}
