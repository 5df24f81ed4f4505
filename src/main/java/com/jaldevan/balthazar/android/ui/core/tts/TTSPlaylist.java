/*
 * Holds an identified, ordered list of tracks that TextToSpeechManager queues as one utterance per
 * track, and lets it travel between Android components as a Parcelable. Builder gathers the id and
 * the tracks, and build puts them into a new playlist. writeToParcel and the Parcel constructor
 * handle the id first and then the tracks, in the same order.
 */
package com.jaldevan.balthazar.android.ui.core.tts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class TTSPlaylist implements Parcelable {

    String id;
    ArrayList<TTSTrack> tracks;

    public static TTSPlaylist.Builder newBuilder() {
        return new Builder();
    }

    /**
     * Use a builder style to build a playlist.
     */
    public static class Builder {

        String builderId;
        ArrayList<TTSTrack> builderTracks;

        private Builder() {
            builderTracks = new ArrayList<>();
        }

        /**
         * id, identifier for the playlist.
         */
        public Builder id(@NonNull String id) {
            this.builderId = id;
            return this;
        }

        /**
         * Append a track to the playlist.
         */
        public Builder addTrack(@NonNull TTSTrack track) {
            this.builderTracks.add(track);
            return this;
        }

        /**
         * Result of this builder
         *
         * @return playlist instance
         */
        public TTSPlaylist build() {
            TTSPlaylist playlist = new TTSPlaylist();
            playlist.id = builderId;
            // The builder's own list is handed over rather than copied, so tracks added to this
            // builder after build also appear in the returned playlist.
            playlist.tracks = builderTracks;

            return playlist;
        }
    }

    private TTSPlaylist() {
    }

    private TTSPlaylist(Parcel in) {
        id = in.readString();
        // Fields are read in the order writeToParcel wrote them; changing the order on only one
        // side breaks restoring.
        tracks = in.createTypedArrayList(TTSTrack.CREATOR);
    }

    public static final Creator<TTSPlaylist> CREATOR = new Creator<TTSPlaylist>() {
        @Override
        public TTSPlaylist createFromParcel(Parcel in) {
            return new TTSPlaylist(in);
        }

        @Override
        public TTSPlaylist[] newArray(int size) {
            return new TTSPlaylist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(tracks);
    }
}
