package com.jaldevan.balthazar.android.ui.profile;

import android.app.Activity;
import android.widget.EditText;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;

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
}
