package com.jaldevan.balthazar.android.ui.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldView;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserProfileTest extends AliceSessionTestCase {

    private Activity openProfile() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickBottomTab(main, "Plus");
        clickText(main.findViewById(R.id.activity_fragment_container), "Mon profil");
        return followStartedActivity(main);
    }

    @Test
    public void profileShowsTheMemberAndEditsTheName() throws Exception {
        Activity profile = openProfile();
        waitUntil(() -> screen(profile).contains("Sciences de la vie et de la Terre"));
        assertTrue(screen(profile).contains("alice@example.com"));

        profile.findViewById(R.id.user_profile_infos_name_container).performClick();
        Activity edit = followStartedActivity(profile);
        waitUntil(() -> findText(edit.getWindow().getDecorView(), "Alice") != null);
        EditText firstname = (EditText) findText(edit.getWindow().getDecorView(), "Alice");
        firstname.setText("");
        edit.findViewById(R.id.btn_validate).performClick();
        waitUntil(() -> true);
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("PUT /users/")));
        firstname.setText("Alicia");
        edit.findViewById(R.id.btn_validate).performClick();
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("PUT /users/")));
        waitUntil(() -> server.user("alice@example.com").toString().contains("Alicia"));
    }

    /** After the warning, the profiling form opens with the member's answers; the edited answers are sent again. */
    @Test
    @Config(qualifiers = "fr-rFR-h2000dp")
    public void editedProfilingIsSentAfterTheWarning() throws Exception {
        Activity profile = openProfile();
        profile.findViewById(R.id.user_profile_infos_edit_button).performClick();
        waitUntil(() -> true);
        DialogFragment warning = (DialogFragment) ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        Shadows.shadowOf(profile).clearNextStartedActivities();
        ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        LoginActivity login = (LoginActivity) followStartedActivity(profile);
        View form = login.findViewById(R.id.profiling_formview);
        waitUntil(() -> ((ViewGroup) form).getChildCount() > 0);
        Steps.clickText(Steps.field(form, "levelOfEducation"), "Licence 3");
        for (int step = 0; step < 2; step++) {
            login.findViewById(R.id.login_validate_button).performClick();
            Steps.settle(server);
        }
        // the kept phone number, verified again as Account Kit's answer would
        SharedPreferencesUtils.getInstance(login).addVerifiedPhoneNumber(
                (String) ((BalthazarFormFieldView) Steps.field(form, "phone")).getValue().value());
        login.findViewById(R.id.login_validate_button).performClick();
        waitUntil(() -> "lvl-l3".equals(server.profilingAnswers("alice@example.com").get("levelOfEducation").getAsString()));
        assertEquals("female", server.profilingAnswers("alice@example.com").get("gender").getAsString());
    }

    @Test
    public void logoutGoesBackToTheWelcomeScreen() throws Exception {
        Activity profile = openProfile();
        profile.findViewById(R.id.user_profile_logout_button).performClick();
        waitUntil(() -> true);
        DialogFragment warning = (DialogFragment) ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> {
            Intent next = Shadows.shadowOf(profile).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains(".welcome.Welcome");
        });
        assertTrue(profile.isFinishing());
        assertTrue(server.requests().contains("GET /logout"));
    }
}
