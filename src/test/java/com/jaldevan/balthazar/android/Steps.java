package com.jaldevan.balthazar.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Consumer;

/**
 * What a user does on the start and login screens, shared by the start command and the tests:
 * typing into a form field, signing in or up through the login screens, following the screens the
 * app opens by itself.
 */
public final class Steps {

    private Steps() {
    }

    /** Types the text into the first edit text of a field view (or the edit text itself). */
    public static void type(View field, String text) {
        List<EditText> editTexts = AppTestCase.collect(field, EditText.class);
        if (editTexts.isEmpty()) {
            throw new AssertionError("no edit text in " + field);
        }
        editTexts.get(0).setText(text);
    }

    /** The view of the form field with that name in a form view (the field views carry their FormField as tag). */
    public static View field(View formView, String name) {
        ViewGroup form = (ViewGroup) formView;
        for (int i = 0; i < form.getChildCount(); i++) {
            Object tag = form.getChildAt(i).getTag();
            if (tag instanceof FormField && name.equals(((FormField) tag).name())) {
                return form.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Signs in on the app's sign-in screen; returns that screen once the login answer came. */
    public static Activity signIn(String email, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(AppTestCase.app())).setup().get();
        type(login.findViewById(R.id.signin_email_edittext), email);
        type(login.findViewById(R.id.signin_password_edittext), password);
        login.findViewById(R.id.login_validate_button).performClick();
        // the sign-in screen's error dialog, not Play services' own
        AppTestCase.waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null
                || ((LoginActivity) login).getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment") != null);
        return login;
    }

    /** A new address for each sign-up (the server keeps its accounts across the tests of a run). */
    public static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /**
     * Signs up by e-mail from the sign-up choice screen with the server's sign-up form; returns
     * the screen once the app has moved on to the profiling that follows.
     */
    public static LoginActivity signUp(String email, String password) throws Exception {
        LoginActivity login = signUpForm();
        View form = login.findViewById(R.id.signup_formview);
        type(field(form, "identifier"), email);
        type(field(form, "password"), password);
        type(field(form, "firstname"), "Carole");
        type(field(form, "lastname"), "Petit");
        login.findViewById(R.id.login_validate_button).performClick();
        AppTestCase.waitUntil(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container)
                instanceof ProfilingFragment);
        return login;
    }

    /** The e-mail sign-up form, opened from the sign-up choice screen, once the server's form is shown. */
    public static LoginActivity signUpForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSignupStartingIntent(AppTestCase.app())).setup().get();
        login.findViewById(R.id.signup_mail_button).performClick();
        AppTestCase.waitUntil(() -> login.findViewById(R.id.signup_formview) != null
                && ((ViewGroup) login.findViewById(R.id.signup_formview)).getChildCount() > 0);
        return login;
    }

    /**
     * Follows the activities that the screen starts by itself, handing each screen reached to the
     * consumer once the app is quiet on it; returns the last one.
     */
    public static Activity follow(Activity screen, Consumer<Activity> onScreen) throws Exception {
        while (true) {
            AppTestCase.settle();
            onScreen.accept(screen);
            Intent next = Shadows.shadowOf(screen).peekNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return screen;
            }
            screen = AppTestCase.followStartedActivity(screen);
        }
    }

    /** The activity's name, its visible texts and those of the dialog shown over it. */
    public static String describe(Activity screen) {
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
        out.append(AppTestCase.visibleTexts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            out.append("[dialog]\n").append(AppTestCase.visibleTexts(dialog.getWindow().getDecorView()));
        }
        return out.toString();
    }
}
