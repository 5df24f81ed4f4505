/*
 * Covers email sign-in. The welcome sign-in button leads through the login screen to the main
 * screen, and a wrong password shows the server's error dialog while an empty password disables
 * validation. The loading dialog stays up when back is pressed while a sign-in is running. Success
 * is judged by the next activity the login screen started and by the request lines the test server
 * recorded.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import android.app.Activity;
import android.app.Dialog;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SigninTest extends AppTestCase {

    @Test
    public void emailSigninFromWelcomeReachesTheMainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.findViewById(R.id.welcome_sign_in_button).performClick();
        Activity login = followStartedActivity(splash);
        Steps.type(login.findViewById(R.id.signin_email_edittext), "alice@example.com");
        Steps.type(login.findViewById(R.id.signin_password_edittext), "alice-pass");
        login.findViewById(R.id.login_validate_button).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Request lines begin with their HTTP method, so a POST whose line contains auth/local
        // shows the email route was used.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST") && r.contains("auth/local")));
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndEmptyFieldBlocksValidation() throws Exception {
        Activity login = Steps.signIn("alice@example.com", "wrong");
        // The server's error is shown in a dialog fragment tagged "SimpleDialogFragment", and its
        // dialog is read from that fragment.
        Dialog dialog = ((android.support.v4.app.DialogFragment) ((LoginActivity) login).getSupportFragmentManager()
                .findFragmentByTag("SimpleDialogFragment")).getDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("E-mail ou mot de passe incorrect."));
        // getNextStartedActivity returns null here, so the failed attempt started no other screen
        // and the user stays on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // Clearing only the password field is enough to disable the validate button.
        Steps.type(login.findViewById(R.id.signin_password_edittext), "");
        assertFalse(login.findViewById(R.id.login_validate_button).isEnabled());
    }

    @Test
    public void backLeavesTheLoadingDialogShownWhileTheSigninRuns() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getSigninStartingIntent(app())).setup().get();
        Steps.type(login.findViewById(R.id.signin_email_edittext), "alice@example.com");
        Steps.type(login.findViewById(R.id.signin_password_edittext), "alice-pass");
        login.findViewById(R.id.login_validate_button).performClick();
        // the loading dialog shows at once, before the server's answer is handled
        login.getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(loading.getWindow().getDecorView()).contains("Chargement…"));
        // Back is sent to the dialog itself. It must not dismiss it, so isShowing stays true.
        loading.onBackPressed();
        assertTrue("Back closed the loading dialog", loading.isShowing());
        // Even after back was pressed, the sign-in still completes and starts the next screen.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    }
}
