/*
 * Checks that both share flows of the notification landing screen end the plain-text share with
 * the expected deep link. Each step signs a user in, opens a share dialog and reads back the
 * chooser intent the activity started.
 */
package com.jaldevan.balthazar.android.ui.core;

import android.content.Intent;

import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.ui.main.LocalNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareTest extends ServicesTestCase {

    /**
     * This is the common prefix of every shared link, and each assertion appends a path to it. The
     * app share must end with "/home" and the course share with the category path built from the
     * discipline id.
     */
    private static final String LINK = "https://app.appsflyer.com/licencesvt-placeholder?af_dp=licencesvt://app";

    @Test
    public void appAndContentSharesCarryTheirDeepLinks() throws Exception {
        loginAlice();
        LocalNotificationActivity activity = Robolectric.buildActivity(LocalNotificationActivity.class).setup().get();

        activity.displayShareApplicationDialog();
        String appText = sharedText();
        // The app-share text puts two newlines between its message and the link, so the link must
        // come after a blank line.
        assertTrue(appText, appText.endsWith("\n\n" + LINK + "/home"));

        activity.displayShareDialog(SharingType.COURSE, "discipline-1", "Biologie");
        String text = sharedText();
        assertTrue(text, text.contains("Biologie") && text.endsWith(LINK + "/category/discipline-1/course"));
    }

    /**
     * Reads the most recent share. The started intent must be a chooser that wraps a text/plain
     * send intent, and that intent's EXTRA_TEXT is returned.
     */
    private static String sharedText() {
        Intent chooser = lastStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
