package com.jaldevan.balthazar.android.ui.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;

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
