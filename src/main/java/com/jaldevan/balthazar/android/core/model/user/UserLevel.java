/*
 * Immutable level description with a points threshold, optional icon text and a syncContent flag.
 * It also carries one mutable media icon that callers set after creation.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

public abstract class UserLevel {

    /**
     * Takes syncContent before icon and passes them in the reverse order, matching the stored
     * field order.
     */
    public static UserLevel create(String id, String title, int pointsRequired, boolean syncContent, String icon) {
        return new AutoValue_UserLevel(id, title, pointsRequired, icon, syncContent);
    }

    private MediaWithFile mediaIcon;

    public abstract String id();

    public abstract String title();

    public abstract int pointsRequired();

    @Nullable
    public abstract String icon();

    public abstract boolean syncContent();

    public MediaWithFile getMediaIcon() {
        return mediaIcon;
    }

    public void setMediaIcon(MediaWithFile mediaIcon) {
        this.mediaIcon = mediaIcon;
    }
}
