package com.jaldevan.balthazar.android.ui.core.tts.events;

/**
 * Playback progress of the utterance id: playbackType 1 = started, 2 = done, 3 = error.
 */
public class TTSPlaybackEvent {

    public final String id;
    public final int playbackType;

    public TTSPlaybackEvent(String id, int playbackType) {
        this.id = id;
        this.playbackType = playbackType;
    }
}
