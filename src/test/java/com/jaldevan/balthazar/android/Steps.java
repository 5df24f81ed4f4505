package com.jaldevan.balthazar.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * What a user does on the start and login screens, shared by the start command and the tests:
 * typing into a form field, signing in through the sign-in screen, following the screens the app
 * opens by itself.
 */
public final class Steps {

    private Steps() {
    }

    /** Types the text into the first edit text of a field view (or the edit text itself). */
    public static void type(View field, String text) {
        EditText editText = firstEditText(field);
        if (editText == null) {
            throw new AssertionError("no edit text in " + field);
        }
        editText.setText(text);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Clicks the view showing that text (or its nearest clickable parent) under the root. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in on the app's sign-in screen; returns that screen once the login answer came. */
    public static Activity signIn(String email, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(RuntimeEnvironment.getApplication())).setup().get();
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
                LoginActivity.getSignupStartingIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.signup_mail_button).performClick();
        AppTestCase.waitUntil(() -> login.findViewById(R.id.signup_formview) != null
                && ((ViewGroup) login.findViewById(R.id.signup_formview)).getChildCount() > 0);
        return login;
    }

    /** Idles the main looper until the server gets no request for a while. */
    public static void settle(BackendServer server) throws Exception {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 600) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the activities that the screen starts by itself, and returns the last one. */
    public static Activity follow(Activity screen, BackendServer server) throws Exception {
        return follow(screen, server, reached -> { });
    }

    /** The same, handing each screen reached to the consumer once the app is idle on it. */
    public static Activity follow(Activity screen, BackendServer server, java.util.function.Consumer<Activity> onScreen) throws Exception {
        while (true) {
            settle(server);
            onScreen.accept(screen);
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return screen;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /** The activity's name, its visible texts and those of the dialog shown over it. */
    public static String describe(Activity screen) {
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
        out.append(AppTestCase.visibleTexts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            out.append("[dialog]\n").append(AppTestCase.visibleTexts(dialog.getWindow().getDecorView()));
        }
        return out.toString();
    }
}
