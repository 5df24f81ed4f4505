/*
 * Immutable description of an application shown as content, with an id, a title, a store app id
 * and an optional icon; create requires the first three to be non-null.
 */
package com.jaldevan.balthazar.android.core.model.others;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.media.Media;

public abstract class ApplicationDescription implements Content {

    public static ApplicationDescription create(String id, String title, String playStoreAppId, Media icon) {
        return new AutoValue_ApplicationDescription(id, title, playStoreAppId, icon);
    }

    @Override
    public abstract String id();

    public abstract String title();

    public abstract String playStoreAppId();

    @Nullable
    public abstract Media icon();

}
