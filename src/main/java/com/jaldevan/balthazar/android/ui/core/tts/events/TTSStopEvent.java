package com.jaldevan.balthazar.android.ui.core.tts.events;

/**
 * Posted when the reading of the utterance id is stopped.
 */
public class TTSStopEvent {

    public final String id;

    public TTSStopEvent(String id) {
        this.id = id;
    }
}
