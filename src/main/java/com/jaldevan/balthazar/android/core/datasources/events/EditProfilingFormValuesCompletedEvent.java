/*
 * Reports the outcome of editing profiling form values: the no-argument constructor marks success
 * and the Error constructor marks failure, with two public string constants also exposed.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public class EditProfilingFormValuesCompletedEvent extends BaseEvent {

    public static final String GET_PROFILING_ERROR = "GET_PROFILING_ERROR";
    public static final String UPDATE_PROFILING_ERROR = "UPDATE_PROFILING_ERROR";

    public EditProfilingFormValuesCompletedEvent() {
        super();
    }

    public EditProfilingFormValuesCompletedEvent(Error error) {
        super(error);
    }
}
