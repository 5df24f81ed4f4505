/*
 * Drives the rating prompt on the debug stats screen through both answers. After a share, a happy
 * user is sent to the store page. A disappointed user is sent to a feedback mail and is not
 * prompted again. Each dialog lookup and each click is followed by a waitUntil step, so the next
 * check reads the fragment manager only after that step.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.stats.DebugStatsActivity;
import com.jaldevan.balthazar.android.ui.core.SharingType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RatingDialogTest extends ServicesTestCase {

    @Test
    public void afterAShareThePromptSendsAHappyUserToTheStorePage() throws Exception {
        loginAlice();
        ActivityController<DebugStatsActivity> controller = Robolectric.buildActivity(DebugStatsActivity.class).setup();
        DebugStatsActivity activity = controller.get();
        // Right after setup, with no share and no finished quizzes recorded, no prompt exists yet.
        // So the prompt found later follows from the share.
        assertNull(dialog(activity, RatingDialogFragment.TAG));

        activity.displayShareDialog(SharingType.APPLICATION, null, "Appli");
        // The prompt is looked up only after a pause and resume cycle, as when the user comes back
        // from the share chooser.
        controller.pause().resume();
        click(dialog(activity, RatingDialogFragment.TAG), DialogInterface.BUTTON_POSITIVE);
        click(dialog(activity, PositiveFeedbackDialogFragment.TAG), DialogInterface.BUTTON_POSITIVE);

        Intent store = lastStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent views a URI that ends with "details?id=" followed by the app's own
        // package name, read from the activity. A package rename therefore does not break this
        // check.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void aDisappointedUserIsOfferedTheFeedbackMailAndIsAskedOnlyOnce() throws Exception {
        loginAlice();
        // Five finished quizzes are recorded before the screen opens. With these, the prompt shows
        // at setup without any share.
        for (int i = 0; i < 5; i++) {
            DatasourceFactory.ratingDialogManager(app()).addQuizFinished();
        }
        DebugStatsActivity activity = Robolectric.buildActivity(DebugStatsActivity.class).setup().get();
        click(dialog(activity, RatingDialogFragment.TAG), DialogInterface.BUTTON_NEGATIVE);
        click(dialog(activity, NegativeFeedbackDialogFragment.TAG), DialogInterface.BUTTON_POSITIVE);

        Intent mail = lastStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());

        // A brand-new screen after the negative path shows no prompt, which is how the "asked only
        // once" rule is checked.
        DebugStatsActivity next = Robolectric.buildActivity(DebugStatsActivity.class).setup().get();
        assertNull(dialog(next, RatingDialogFragment.TAG));
    }

    /**
     * Returns null when no fragment carries the tag. A waitUntil whose condition already holds
     * runs first, so the lookup happens after that wait step.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) throws Exception {
        waitUntil(() -> true);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Casts the fragment's dialog to the support AlertDialog, so any other kind of dialog fails
     * with ClassCastException. The same wait step follows the click, so the handler's effects are
     * in place for the next lookup.
     */
    private static void click(DialogFragment dialog, int button) throws Exception {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        waitUntil(() -> true);
    }
}
