/*
 * Robolectric tests of the playlist page of the selection screen. The first test registers an
 * activity that answers the speech engine's voice-data check. It then adds a course to the
 * playlist from the course screen, drives the engine's check and init callbacks by hand, and
 * plays, stops, plays all and removes that course. Along the way it checks the spoken texts, the
 * playback icon's level and the server's podcast list after each synchronization. The second test
 * registers no engine and checks that the rows cannot be played.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.selection.playlist.MyPlaylistFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlaylistTest extends HomeTestCase {

    @Test
    public void courseAddedToThePlaylistIsReadStoppedRemovedAndSynchronized() throws Exception {
        // The device has a speech engine.
        ComponentName engine = new ComponentName("com.example.tts", "com.example.tts.CheckData");
        // The filter matches the intent sent to check voice data, so the package manager resolves
        // that check to the registered activity; without it the device has no engine, as in the
        // second test.
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is registered first, so the filter added next has a known activity to
        // attach to.
        Shadows.shadowOf(app().getPackageManager()).addActivityIfNotPresent(engine);
        Shadows.shadowOf(app().getPackageManager()).addIntentFilterForActivity(engine, filter);

        SelectionFragment selection = signInToSelection();
        // Alice puts the course "L'ADN" in her playlist from the course screen.
        Activity course = Robolectric.buildActivity(CourseActivity.class, CourseActivity.getCourseStartingIntent(main, "chap-gen-1")).setup().get();
        settle();
        Shadows.shadowOf(course).clickMenuItem(R.id.common_add_podcast);
        course.finish();
        comeBackAnHourLater();
        // The podcast list is matched as JSON text, so this depends on the exact key spelling and
        // on there being no space after the colon.
        assertTrue(server.podcasts("alice@example.com").toString().contains("\"contextId\":\"chap-gen-1\""));

        MyPlaylistFragment playlist = page(selection, 2, MyPlaylistFragment.class);
        // The engine's data check passes, then the engine reports it is ready.
        ShadowActivity.IntentForResult check = Shadows.shadowOf(main).getNextStartedActivityForResult();
        while (!TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(check.intent.getAction())) {
            check = Shadows.shadowOf(main).getNextStartedActivityForResult();
        }
        // A fragment's request code reaches the activity with the fragment's index in its upper 16
        // bits; masking keeps the fragment's own code (0x10005 becomes 5), which is what the
        // fragment's onActivityResult expects.
        playlist.onActivityResult(check.requestCode & 0xffff, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // The shadow of the engine created last is the one the playlist made after the passed
        // check; calling its init listener with SUCCESS puts it in the ready state.
        ShadowTextToSpeech tts = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle();
        RecyclerView list = playlist.getView().findViewById(R.id.list_recyclerview);
        // Each visible text is followed by a newline: the two playlist rows come first, then the
        // play-all button's label.
        assertEquals("Les mitochondries\nL'ADN\nTout écouter\n", visibleTexts(playlist.getView()));

        // Play the course: its two parts are read; the engine's start and done events come after.
        list.getChildAt(1).performClick();
        // The icon's drawable level is 1 while the row is playing and 0 once it stops.
        ImageView playback = list.getChildAt(1).findViewById(R.id.play_list_playback_button);
        assertEquals(1, playback.getDrawable().getLevel());
        // Both parts are queued at once, before any start or done event arrives.
        assertEquals(2, tts.getSpokenTextList().size());
        assertTrue(tts.getSpokenTextList().get(0).contains("Partie 1. L'ADN (partie 1). L'ADN"));
        settle();
        // The settled events include the engine's done events, which bring the icon back to level
        // 0.
        assertEquals(0, playback.getDrawable().getLevel());
        // Play again, then stop.
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        assertEquals(0, playback.getDrawable().getLevel());
        assertNull(TextToSpeechHelper.getInstance(main).getCurrentTrackId());
        settle();

        // Play all: both courses, each with its title first, in the list's order.
        playlist.getView().findViewById(R.id.btn_tts_all).performClick();
        settle();
        // Spoken texts accumulate: two from the first play and two from the replay that was
        // stopped, so the play-all entries start at index 4. There are two entries per course.
        List<String> all = tts.getSpokenTextList().subList(4, 8);
        // Only the first part of each course gets the course title before it, so the second
        // course's first entry is at index 2.
        assertTrue(all.get(0).contains("Les mitochondries. Partie 1."));
        assertTrue(all.get(2).contains("L'ADN. Partie 1."));

        // Remove it from the playlist: the next synchronization removes it on the server.
        list.getChildAt(1).findViewById(R.id.remove_button).performClick();
        settle();
        // The row disappears locally at once; the server still has the podcast until the next
        // synchronization.
        assertEquals("Les mitochondries\nTout écouter\n", visibleTexts(playlist.getView()));
        comeBackAnHourLater();
        // One podcast is left on the server: the course that was already in the playlist.
        assertEquals(1, server.podcasts("alice@example.com").size());
    }

    @Test
    public void withoutSpeechEngineThePlaylistCannotBePlayed() throws Exception {
        // No engine is registered here, and no course is added, so only the preexisting course is
        // listed.
        MyPlaylistFragment playlist = page(signInToSelection(), 2, MyPlaylistFragment.class);
        RecyclerView list = playlist.getView().findViewById(R.id.list_recyclerview);
        assertEquals("Les mitochondries\n", visibleTexts(playlist.getView()));
        // Without an engine, the playback button is hidden but keeps its space, and the row takes
        // no clicks.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.play_list_playback_button).getVisibility());
        assertFalse(list.getChildAt(0).isClickable());
    }
}
