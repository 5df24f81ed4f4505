/*
 * Robolectric tests of the profile screen, which every test opens through the "Plus" tab with
 * openProfile. One test checks the member's details, then edits the first name: an empty name
 * sends no update and a new name reaches the server. One confirms the warning before editing the
 * profiling, walks the form with one answer changed and checks that the unchanged answers are sent
 * again. One confirms logout and checks the welcome screen, the finished profile and the server's
 * logout request.
 */
package com.jaldevan.balthazar.android.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.Steps;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldView;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 2000dp tall screen keeps more of the profile and forms laid out, so text lookups reach lower
 * fields.
 */
@Config(qualifiers = "h2000dp")
public class UserProfileTest extends AppTestCase {

    /**
     * Signs in with the default account, taps "Mon profil" under the "Plus" tab, and returns the
     * activity that tap started.
     */
    private FragmentActivity openProfile() throws Exception {
        MainActivity main = signInAndSync();
        clickText(openTab(main, "Plus").getView(), "Mon profil");
        return followStartedActivity(main);
    }

    @Test
    public void profileShowsTheMemberAndEditsTheName() throws Exception {
        Activity profile = openProfile();
        // The discipline text is loaded after the screen opens, so the wait comes before the email
        // check.
        waitUntil(() -> visibleTexts(profile).contains("Sciences de la vie et de la Terre"));
        assertTrue(visibleTexts(profile).contains("alice@example.com"));

        profile.findViewById(R.id.user_profile_infos_name_container).performClick();
        Activity edit = followStartedActivity(profile);
        TextView firstname = findText(edit.getWindow().getDecorView(), "Alice");
        // An empty first name must be refused locally: no PUT on a user reaches the server.
        firstname.setText("");
        edit.findViewById(R.id.btn_validate).performClick();
        waitUntil(() -> true);
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("PUT /users/")));
        firstname.setText("Alicia");
        edit.findViewById(R.id.btn_validate).performClick();
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("PUT /users/")));
        // The request alone is not enough; the stored user must also hold the new name.
        waitUntil(() -> server.user("alice@example.com").toString().contains("Alicia"));
    }

    /** After the warning, the profiling form opens with the member's answers; the edited answers are sent again. */
    @Test
    @Config(qualifiers = "fr-rFR-h2000dp")
    public void editedProfilingIsSentAfterTheWarning() throws Exception {
        FragmentActivity profile = openProfile();
        profile.findViewById(R.id.user_profile_infos_edit_button).performClick();
        waitUntil(() -> true);
        // Earlier starts are cleared, so the wait below only sees the activity started by
        // confirming the warning.
        Shadows.shadowOf(profile).clearNextStartedActivities();
        // android.R.id.button1 is the AlertDialog's positive button.
        dialog(profile, SimpleDialogFragment.class).findViewById(android.R.id.button1).performClick();
        waitUntil(() -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        LoginActivity login = followStartedActivity(profile);
        View form = login.findViewById(R.id.profiling_formview);
        // The profiling fields are added after the screen opens, so the form is empty until then.
        waitUntil(() -> ((ViewGroup) form).getChildCount() > 0);
        clickText(Steps.field(form, "levelOfEducation"), "Licence 3");
        // The first two validations each run to rest. A third validation follows once the phone
        // number is marked verified, and that one sends the answers.
        for (int step = 0; step < 2; step++) {
            login.findViewById(R.id.login_validate_button).performClick();
            settle();
        }
        // the kept phone number, verified again as Account Kit's answer would
        SharedPreferencesUtils.getInstance(login).addVerifiedPhoneNumber(
                (String) ((BalthazarFormFieldView) Steps.field(form, "phone")).getValue().value());
        login.findViewById(R.id.login_validate_button).performClick();
        // The "Licence 3" choice is sent as the id "lvl-l3". The gender was not touched, so its
        // earlier answer "female" is sent again.
        waitUntil(() -> "lvl-l3".equals(server.profilingAnswers("alice@example.com").get("levelOfEducation").getAsString()));
        assertEquals("female", server.profilingAnswers("alice@example.com").get("gender").getAsString());
    }

    @Test
    public void logoutGoesBackToTheWelcomeScreen() throws Exception {
        FragmentActivity profile = openProfile();
        profile.findViewById(R.id.user_profile_logout_button).performClick();
        waitUntil(() -> true);
        // Confirming the dialog's positive button starts the logout.
        dialog(profile, SimpleDialogFragment.class).findViewById(android.R.id.button1).performClick();
        waitUntil(() -> {
            // Each call consumes one recorded start, so the loop drops other starts until the
            // welcome screen's appears.
            Intent next = Shadows.shadowOf(profile).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains(".welcome.Welcome");
        });
        assertTrue(profile.isFinishing());
        // The server must have received the logout request as well as the screen change.
        assertTrue(server.requests().contains("GET /logout"));
    }
}
