/*
 * Holds one piece of text to speak, with its id, and is Parcelable so it can travel inside a
 * TTSPlaylist. Builder builds up the text: addText and addPost put a leading space before each
 * non-empty piece and a dot after it, through concatText and concat, which skip a separator the
 * text already ends with. addPost turns post HTML content into plain text before adding it.
 */
package com.jaldevan.balthazar.android.ui.core.tts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.model.content.Post;

public class TTSTrack implements Parcelable {

    String id;
    String text;

    public static TTSTrack.Builder newBuilder() {
        return new Builder();
    }

    /**
     * Use a builder style to build a track.
     */
    public static class Builder {

        private static String SPACE = " ";
        private static String DOT = ".";
        String builderId;
        String builderText;

        private Builder() {
        }

        /**
         * id, identifier for the track.
         */
        public Builder id(@NonNull String id) {
            this.builderId = id;
            return this;
        }

        /**
         * Text that will be spoken.
         */
        public Builder text(String text) {
            this.builderText = text;
            return this;
        }

        /**
         * Concatenate to existing text.
         */
        public Builder addText(String text) {
            if (!TextUtils.isEmpty(text)) {
                concatText(SPACE);
                concatText(text);
                concatText(DOT);
            }

            return this;
        }

        /**
         * Concatenate post title and content to existing text.
         */
        public Builder addPost(@NonNull Post post) {
            if (!TextUtils.isEmpty(post.title())) {
                concatText(SPACE);
                concatText(post.title());
                concatText(DOT);
            }
            if (!TextUtils.isEmpty(post.content())) {
                // Html.fromHtml removes the markup so tags are not read aloud; the result is
                // checked again because the converted text can be empty even when the HTML was
                // not.
                String escapeString = Html.fromHtml(post.content()).toString();
                if (!TextUtils.isEmpty(escapeString)) {
                    concatText(SPACE);
                    // Trimming happens after the emptiness check, so converted text made only of
                    // whitespace still adds a space and a dot, while concat skips the empty
                    // trimmed piece.
                    concatText(escapeString.trim());
                    concatText(DOT);
                }
            }

            return this;
        }

        /**
         * A null or empty base counts as empty, and suffix is added unless it is empty or base
         * already ends with it. Example: addText("Hi") on a fresh builder gives " " then " Hi"
         * then " Hi."; a following addText("Done.") gives " Hi. Done.", because the text already
         * ends with a dot and no second one is added.
         */
        private String concat(@NonNull String base, String suffix) {
            if (TextUtils.isEmpty(base)) {
                base = "";
            }
            if (!TextUtils.isEmpty(suffix) && !base.endsWith(suffix)) {
                base = base + suffix;
            }

            return base;
        }

        private void concatText(String suffix) {
            this.builderText = concat(this.builderText, suffix);
        }

        /**
         * Result of this builder
         *
         * @return track instance
         */
        public TTSTrack build() {
            return new TTSTrack(this.builderId, this.builderText);
        }
    }

    private TTSTrack(String id, String text) {
        this.id = id;
        this.text = text;
    }

    private TTSTrack(Parcel in) {
        id = in.readString();
        text = in.readString();
    }

    public static final Creator<TTSTrack> CREATOR = new Creator<TTSTrack>() {
        @Override
        public TTSTrack createFromParcel(Parcel in) {
            return new TTSTrack(in);
        }

        @Override
        public TTSTrack[] newArray(int size) {
            return new TTSTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
    }
}
