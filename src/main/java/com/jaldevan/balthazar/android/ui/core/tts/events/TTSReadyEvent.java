package com.jaldevan.balthazar.android.ui.core.tts.events;

/**
 * Posted sticky once the text-to-speech engine is ready.
 */
public class TTSReadyEvent {
}
