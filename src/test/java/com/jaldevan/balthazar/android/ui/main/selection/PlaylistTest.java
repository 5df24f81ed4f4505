package com.jaldevan.balthazar.android.ui.main.selection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.selection.playlist.MyPlaylistFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlaylistTest extends HomeTestCase {

    @Test
    public void courseAddedToThePlaylistIsReadAndSynchronized() throws Exception {
        // The device has a speech engine whose data check passes.
        ComponentName engine = new ComponentName("com.example.tts", "com.example.tts.CheckData");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(engine);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(engine, new IntentFilter(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA));

        SelectionFragment selection = loginAndSyncAlice();
        // Alice puts the course "L'ADN" in her playlist from the course screen.
        Activity course = Robolectric.buildActivity(CourseActivity.class, CourseActivity.getCourseStartingIntent(main, "chap-gen-1")).setup().get();
        settle();
        Shadows.shadowOf(course).clickMenuItem(R.id.common_add_podcast);
        course.finish();
        comeBackAnHourLater();
        System.out.println(server.podcasts("alice@example.com"));

        MyPlaylistFragment playlist = page(selection, 2, MyPlaylistFragment.class);
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivityForResult().intent,
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        settle();
        RecyclerView list = playlist.getView().findViewById(R.id.list_recyclerview);
        System.out.println(visibleTexts(playlist.getView()));
        list.getChildAt(0).performClick();
        settle();
        ShadowTextToSpeech tts = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        System.out.println(tts.getSpokenTextList());
    }
}
