/*
 * Delivers a fetched profiling Form together with its media files, or an Error when fetching
 * fails.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.form.Form;

import java.util.ArrayList;
import java.util.List;

public class GetProfilingFormCompletedEvent extends BaseEvent {

    private final Form form;
    private final List<MediaWithFile> mediaList;

    public GetProfilingFormCompletedEvent(Form form, List<MediaWithFile> mediaList) {
        super();
        this.form = form;
        this.mediaList = mediaList;
    }

    public GetProfilingFormCompletedEvent(Error error) {
        super(error);
        this.form = null;
        // Failure gets an empty list rather than null, so callers can iterate mediaList() without
        // a null check, though form() is still null.
        mediaList = new ArrayList<>();
    }

    public Form form() {
        return form;
    }

    public List<MediaWithFile> mediaList() {
        return mediaList;
    }
}
