/*
 * Parcelable event contract that also acts as ContentWithMedia. create passes its nine arguments
 * in order to AutoValue_Event. Only content, dateEnd, linkedFormId and url are marked nullable.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentWithMedia;

import java.util.Date;
import java.util.List;

public abstract class Event implements ContentWithMedia, Parcelable {

    public abstract String id();
    public abstract String title();
    @Nullable public abstract String content();
    public abstract Date dateStart();
    @Nullable public abstract Date dateEnd();
    public abstract Address address();
    @Nullable public abstract String linkedFormId();
    @Nullable public abstract String url();
    public abstract List<ContentChild> mediaList();

    /**
     * The parameter linkedFormUrl is passed through unchanged and stored as linkedFormId.
     */
    public static Event create(String id, String title, String content, Date dateStart, Date dateEnd, Address address, String linkedFormUrl, String url, List<ContentChild> mediaList) {
        return new AutoValue_Event(id, title, content, dateStart, dateEnd, address, linkedFormUrl, url, mediaList);
    }

}
