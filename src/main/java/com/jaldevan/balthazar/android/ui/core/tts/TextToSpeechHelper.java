/*
 * Keeps one process-wide TextToSpeechManager and turns its callbacks into EventBus events, so
 * screens can start speech and follow playback without holding the manager. The first getInstance
 * call fixes the context, and the manager keeps only its application context; later calls return
 * the same instance whatever their argument. Callers must run initialize from an Activity or
 * Fragment and pass onActivityResult back here before speak does anything, because the manager
 * speaks only in READY.
 */
package com.jaldevan.balthazar.android.ui.core.tts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jaldevan.balthazar.android.ui.core.tts.events.TTSPlaybackEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSReadyEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSStopEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextToSpeechHelper implements TextToSpeechManager.TextToSpeechListener
{
    private static TextToSpeechHelper sInstance;

    public static TextToSpeechHelper getInstance(@NonNull Context context){
        if (sInstance == null) {
            sInstance = new TextToSpeechHelper(context);
        }
        return sInstance;
    }

    private TextToSpeechManager manager;

    private TextToSpeechHelper(@NonNull Context context) {
        this.manager = new TextToSpeechManager(context, this);
    }

    public void initialize(@NonNull Activity activity) {
        if (this.manager.getStatus() == TextToSpeechManager.TTS_STATUS.NOT_INITIALIZED) {
            this.manager.initialize(activity);
        }
    }

    public void initialize(@NonNull Fragment fragment) {
        if (this.manager.getStatus() == TextToSpeechManager.TTS_STATUS.NOT_INITIALIZED) {
            this.manager.initialize(fragment);
        }
    }

    public void speak(@NonNull TTSTrack track) {
        this.manager.speak(track);
    }

    public void speak(@NonNull TTSPlaylist playlist) {
        this.manager.speak(playlist);
    }

    public void speak(@NonNull List<TTSPlaylist> playlistList) {
        this.manager.speak(playlistList);
    }

    public void release() {
        this.manager.release();
    }

    public void stop() {
        this.manager.stop();
    }

    public boolean isReady() {
        return this.manager.isReady();
    }

    public boolean isSpeaking() {
        return this.manager.isSpeaking();
    }

    public String getCurrentTrackId() {
        return this.manager.currentTrackId();
    }

    @Override
    public void onStatusChanged(TextToSpeechManager.TTS_STATUS status) {
        if (status == TextToSpeechManager.TTS_STATUS.READY) {
            // Posted sticky so that a subscriber registering after the engine became ready still
            // receives it; no other status change posts anything.
            EventBus.getDefault().postSticky(new TTSReadyEvent());
        }
    }

    @Override
    public void onInstallDataNeeded(@NonNull Intent intent) {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return this.manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(String utteranceId) {
        // Playback events carry a code: 1 for start, 2 for done, 3 for error. The id is the track
        // or playlist id that the manager decoded from its utterance id, and it is reported once
        // per playlist, at the first track for start and at the last track for done or error.
        EventBus.getDefault().post(new TTSPlaybackEvent(utteranceId, 1));
    }

    @Override
    public void onDone(String utteranceId) {
        EventBus.getDefault().post(new TTSPlaybackEvent(utteranceId, 2));
    }

    @Override
    public void onError(String utteranceId) {
        EventBus.getDefault().post(new TTSPlaybackEvent(utteranceId, 3));
    }

    @Override
    public void onStopped(String utteranceId) {
        // Sent only by the manager's stop, when it was speaking and had a non-empty current track
        // id.
        EventBus.getDefault().post(new TTSStopEvent(utteranceId));
    }
}
