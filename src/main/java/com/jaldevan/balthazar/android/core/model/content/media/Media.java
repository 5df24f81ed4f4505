package com.jaldevan.balthazar.android.core.model.content.media;

import android.os.Parcelable;
import android.support.annotation.Nullable;

public abstract class Media implements Parcelable {

    /**
     * Throws NullPointerException for a null id or typeName. The URL fields and mimeType may be
     * null.
     */
    public static Media create(String id, MediaType typeName, String url, String urlCompressed, String mimeType, boolean forceSync){

        return new AutoValue_Media(id, typeName, url, urlCompressed, mimeType, forceSync);
    }

    public abstract String id();
    public abstract MediaType typeName();
    @Nullable public abstract String url();
    @Nullable public abstract String urlCompressed();
    @Nullable public abstract String mimeType();
    public abstract boolean forceSync();

    /**
     * @return the url to download the media file, if compressed one is available it
     * will prefer that, otherwise the standard quality.
     */
    public String downloadUrl(){
        // Returns null when both urlCompressed and url are null.
        return urlCompressed() != null ? urlCompressed() : url();
    }
}
