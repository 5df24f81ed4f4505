package com.jaldevan.balthazar.android.core.model.content.media;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.File;

/**
 * Container class for a {@link Media} and its related {@link File} if it is downloaded.
 */
public abstract class MediaWithFile implements Parcelable {

    /**
     * media must be non-null, or NullPointerException is thrown. mediaFile may be null.
     */
    public static MediaWithFile create(Media media,
                                       File mediaFile){

        return new AutoValue_MediaWithFile(media, mediaFile);
    }

    public abstract Media media();
    @Nullable public abstract File mediaFile();

    /**
     * Returns the concrete class's CREATOR, cast through the raw type to the public MediaWithFile
     * type.
     */
    public static Parcelable.Creator<MediaWithFile> getCreator() {
        return (Parcelable.Creator<MediaWithFile>) (Parcelable.Creator) AutoValue_MediaWithFile.CREATOR;
    }

}
