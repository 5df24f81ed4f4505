/*
 * Reports a profiling form submission result; success may also record whether school contact was
 * accepted.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public class SubmitProfilingFormCompletedEvent extends BaseEvent {

    private boolean isSchoolContactAccepted;

    /**
     * Success without the flag leaves isSchoolContactAccepted false, the default for a boolean
     * field, and so does the Error constructor.
     */
    public SubmitProfilingFormCompletedEvent() {
        super();
    }

    public SubmitProfilingFormCompletedEvent(Error error) {
        super(error);
    }

    public SubmitProfilingFormCompletedEvent(boolean schoolContactAccepted) {
        super();
        isSchoolContactAccepted = schoolContactAccepted;
    }

    public boolean isSchoolContactAccepted() {
        return isSchoolContactAccepted;
    }
}
