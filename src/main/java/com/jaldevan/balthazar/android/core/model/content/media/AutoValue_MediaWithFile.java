/*
 * Final pair class that makes a media and its optional file Parcelable. It writes both with
 * Parcel.writeValue and rebuilds them in the same order through CREATOR and the private Parcel
 * constructor.
 */
package com.jaldevan.balthazar.android.core.model.content.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

final class AutoValue_MediaWithFile extends $AutoValue_MediaWithFile {

    private static final ClassLoader CL = AutoValue_MediaWithFile.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_MediaWithFile> CREATOR = new Parcelable.Creator<AutoValue_MediaWithFile>() {
        @Override
        public AutoValue_MediaWithFile createFromParcel(Parcel in) {
            return new AutoValue_MediaWithFile(in);
        }

        @Override
        public AutoValue_MediaWithFile[] newArray(int size) {
            return new AutoValue_MediaWithFile[size];
        }
    };


    public AutoValue_MediaWithFile(Media media, File mediaFile) {
        super(media, mediaFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The media goes first as a Parcelable value and the File second; reading back uses CL to
        // find the media's class, and a null file reads back as null.
        dest.writeValue(media());
        dest.writeValue(mediaFile());
    }

    private AutoValue_MediaWithFile(Parcel in) {
        this(
                (Media) in.readValue(CL),
                (File) in.readValue(CL));
    }
}
