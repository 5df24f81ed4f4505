package com.jaldevan.balthazar.android.ui.core.tts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Drives the platform TextToSpeech engine. Status runs NOT_INITIALIZED, CHECK_DATA, then
 * DATA_READY and READY, or ERROR or INSTALL_DATA; speech is accepted only in READY.
 */
public class TextToSpeechManager implements TextToSpeech.OnInitListener {

    public enum TTS_STATUS {
        NOT_INITIALIZED,

        // State during intialization.
        CHECK_DATA,

        // Data available. Next state is READY, or ERROR if the engine fails to initialize.
        DATA_READY,

        // Ready to use, can be played.
        READY,

        // Error state during initialization
        ERROR,

        // Data not available, please install it.
        INSTALL_DATA
    }

    public interface TextToSpeechListener {

        void onStart(String utteranceId);

        void onDone(String utteranceId);

        void onStopped(String utteranceId);

        void onError(String utteranceId);

        /**
         * Called when the engine data is missing; the given intent can be used to install it.
         *
         * @param intent
         */
        void onInstallDataNeeded(@NonNull Intent intent);

        void onStatusChanged(TTS_STATUS status);
    }

    private TextToSpeech textToSpeech;
    /**
     * Request code for the data check; onActivityResult ignores any other code, so it must stay
     * distinct from other request codes of the host screen.
     */
    private static final int CHECK_TTS_REQUEST_CODE = 42;

    private final Context context;
    private TextToSpeechListener listener;
    private TTS_STATUS status = TTS_STATUS.NOT_INITIALIZED;
    private String currentTrackId;

    /**
     * Stored as JSON in the utterance id so progress callbacks know the playlist and the page, a
     * 1-based position out of count.
     */
    private class PageId {
        String id;
        int position;
        int count;

        PageId(String id, int position, int count) {
            this.id = id;
            this.position = position;
            this.count = count;
        }
    }

    public TextToSpeechManager(@NonNull Context context, @NonNull TextToSpeechListener listener) {
        // Application context, so the engine created later does not hold on to the calling
        // activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Start checking that the speech engine data is available.
     * <p>
     * The check uses {@link android.app.Activity#startActivityForResult(Intent, int)}; the
     * result must be forwarded to {@link #onActivityResult(int, int, Intent)}.
     *
     * @param activity
     */
    void initialize(@NonNull Activity activity) {
        if (this.status == TTS_STATUS.NOT_INITIALIZED) {
            // CHECK_DATA is set first because onActivityResult accepts the answer only in that
            // state. ERROR is not reset by release, which resets status only in READY.
            setStatusInternal(TTS_STATUS.CHECK_DATA);
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            if (checkIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(checkIntent, CHECK_TTS_REQUEST_CODE);
            } else {
                setStatusInternal(TTS_STATUS.ERROR);
            }
        }
    }

    /**
     * Start checking that the speech engine data is available.
     * <p>
     * The check uses {@link android.support.v4.app.Fragment#startActivityForResult(Intent, int)}; the
     * result must be forwarded to {@link #onActivityResult(int, int, Intent)}.
     *
     * @param fragment
     */
    void initialize(@NonNull Fragment fragment) {
        if (this.status == TTS_STATUS.NOT_INITIALIZED) {
            setStatusInternal(TTS_STATUS.CHECK_DATA);
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            if (checkIntent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                fragment.startActivityForResult(checkIntent, CHECK_TTS_REQUEST_CODE);
            } else {
                setStatusInternal(TTS_STATUS.ERROR);
            }
        }
    }

    /**
     * Speak all tracks of the given playlist, replacing any queued speech.
     *
     * @param playlist
     */
    void speak(@NonNull TTSPlaylist playlist) {
        // Example: id "p" with 3 tracks gives utterance ids for pages 1/3, 2/3 and 3/3; the first
        // flushes queued speech, the rest are appended. Null or empty tracks leave current speech
        // untouched.
        if (isReady() && playlist.tracks != null && !playlist.tracks.isEmpty()) {
            for (int position = 0; position < playlist.tracks.size(); position++) {
                TTSTrack track = playlist.tracks.get(position);
                PageId pageId = new PageId(playlist.id, position + 1, playlist.tracks.size());
                HashMap<String, String> params = new HashMap<>();
                params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "false");
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, convertPageIdToString(pageId));
                if (position == 0) {
                    this.textToSpeech.speak(track.text, TextToSpeech.QUEUE_FLUSH, params);
                } else {
                    this.textToSpeech.speak(track.text, TextToSpeech.QUEUE_ADD, params);
                }
            }
        }
    }

    /**
     * Speak all tracks of the given playlists in order, replacing any queued speech.
     *
     * @param playlistList
     */
    void speak(@NonNull List<TTSPlaylist> playlistList) {
        if (isReady()) {
            // Only the very first track across all playlists flushes; an empty playlist adds
            // nothing and does not count as first. A playlist with null tracks ends the call,
            // keeping earlier playlists queued.
            boolean flush = false;
            for (TTSPlaylist playlist : playlistList){
                if (playlist.tracks == null) return;
                for (int position = 0; position < playlist.tracks.size(); position++) {
                    TTSTrack track = playlist.tracks.get(position);
                    PageId pageId = new PageId(playlist.id, position + 1, playlist.tracks.size());
                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "false");
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, convertPageIdToString(pageId));
                    if (!flush) {
                        this.textToSpeech.speak(track.text, TextToSpeech.QUEUE_FLUSH, params);
                        flush = true;
                    } else {
                        this.textToSpeech.speak(track.text, TextToSpeech.QUEUE_ADD, params);
                    }
                }
            }
        }
    }

    /**
     * Speak the given track, replacing any queued speech.
     *
     * @param track
     */
    void speak(@NonNull TTSTrack track) {
        if (isReady()) {
            // Page 1 of 1, so the start and done callbacks both report track.id.
            PageId pageId = new PageId(track.id, 1, 1);
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "false");
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, convertPageIdToString(pageId));
            this.textToSpeech.speak(track.text, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    /**
     * Stop engine.
     */
    void release() {
        // Resets status only in READY; an engine created in another state is shut down. After a
        // reset, initialize must run the data check again before speech is possible.
        if (isReady()) {
            this.currentTrackId = null;
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
            setStatusInternal(TTS_STATUS.NOT_INITIALIZED);
        } else if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
        }
    }

    /**
     * /!\ can be null
     *
     * @return id of the track currently being spoken.
     */
    String currentTrackId() {
        return this.currentTrackId;
    }

    /**
     * @return Engine Status
     */
    TTS_STATUS getStatus() {
        return this.status;
    }

    /**
     * @return true if ready to speak.
     */
    boolean isReady() {
        return this.status == TTS_STATUS.READY;
    }

    /**
     * @return {@code true} if an utterance is being spoken currently
     */
    public boolean isSpeaking() {
        // The READY check comes first because textToSpeech is null before the data check passes
        // and after release.
        return isReady() && this.textToSpeech.isSpeaking();
    }

    /**
     * Stop current speech if speaking.
     */
    void stop() {
        if (isSpeaking()) {
            this.textToSpeech.stop();
            // Listeners hear onStopped only when a track id is current; the id is cleared even
            // when nothing was speaking.
            if (!TextUtils.isEmpty(this.currentTrackId)) {
                this.listener.onStopped(this.currentTrackId);
            }
        }
        this.currentTrackId = null;
    }

    /**
     * Dispatch onActivityResult to manager, it will handle result according to the state of the manager.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return true if the manager handled the activity result
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean onLoading = false;
        // Returns true for the data check result whether it passed or not; other codes or states
        // return false and change nothing.
        if (requestCode == CHECK_TTS_REQUEST_CODE && this.status == TTS_STATUS.CHECK_DATA) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // DATA_READY is set before the engine exists; onInit later moves status to READY
                // or ERROR.
                setStatusInternal(TTS_STATUS.DATA_READY);
                this.textToSpeech = new TextToSpeech(this.context, this);
                // 1.0 is the normal rate; 1.2 speaks 20% faster.
                this.textToSpeech.setSpeechRate((float) 1.2);
                this.textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        if (!TextUtils.isEmpty(utteranceId)) {
                            PageId pageId = convertStringToPageId(utteranceId);
                            // Only page 1 marks the playlist as started and makes it the current
                            // track id.
                            if (pageId != null) {
                                if (pageId.position == 1) {
                                    currentTrackId = pageId.id;
                                    listener.onStart(pageId.id);
                                }
                                return;
                            }
                        }
                        currentTrackId = utteranceId;
                        listener.onStart(utteranceId);
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        if (!TextUtils.isEmpty(utteranceId)) {
                            PageId pageId = convertStringToPageId(utteranceId);
                            // Only the last page reports done, under the playlist id. The current
                            // id is cleared only if no newer track has replaced it.
                            if (pageId != null) {
                                if (pageId.position == pageId.count) {
                                    if (TextUtils.equals(currentTrackId, pageId.id)) {
                                        currentTrackId = null;
                                    }
                                    listener.onDone(pageId.id);
                                }
                                return;
                            }
                        }
                        if (TextUtils.equals(utteranceId, currentTrackId)) {
                            currentTrackId = null;
                        }
                        listener.onDone(utteranceId);

                    }

                    @Override
                    public void onError(String utteranceId) {
                        if (!TextUtils.isEmpty(utteranceId)) {
                            PageId pageId = convertStringToPageId(utteranceId);
                            if (pageId != null) {
                                if (pageId.position == pageId.count) {
                                    if (TextUtils.equals(currentTrackId, pageId.id)) {
                                        currentTrackId = null;
                                    }
                                    listener.onError(pageId.id);
                                }
                                return;
                            }
                        }
                        if (TextUtils.equals(currentTrackId, utteranceId)) {
                            currentTrackId = null;
                        }
                        listener.onError(utteranceId);
                    }
                });
            } else {
                // The listener receives an intent that opens the engine's data installer.
                setStatusInternal(TTS_STATUS.INSTALL_DATA);
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                listener.onInstallDataNeeded(installIntent);
            }
            onLoading = true;
        }
        return onLoading;
    }

    private void setStatusInternal(TTS_STATUS status) {
        // Listeners are notified only on an actual change, so a repeated state is not posted
        // twice.
        if (status != this.status) {
            this.status = status;
            this.listener.onStatusChanged(this.status);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            this.textToSpeech.setLanguage(Locale.FRENCH);
            setStatusInternal(TTS_STATUS.READY);
        } else {
            setStatusInternal(TTS_STATUS.ERROR);
        }
    }

    private String convertPageIdToString(@NonNull PageId pageId) {
        Gson gson = new Gson();
        return gson.toJson(pageId);
    }

    private PageId convertStringToPageId(String pageId) {
        PageId result = null;
        // A null or empty id gives null, and callers then fall back to the raw utterance id.
        if (!TextUtils.isEmpty(pageId)) {
            Gson gson = new Gson();
            result = gson.fromJson(pageId, PageId.class);
        }
        return result;
    }
}
