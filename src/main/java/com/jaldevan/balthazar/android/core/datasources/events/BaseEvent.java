/*
 * Base for completion events: success carries no Error, failure carries one, and each subclass
 * picks the state only by which constructor it calls.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public abstract class BaseEvent {

    private final boolean success;
    private final Error error;

    BaseEvent() {
        this(true, null);
    }

    BaseEvent(Error error) {
        this(false, error);
    }

    /**
     * A failure with a null Error is accepted, so error() can be null even when isSuccessful() is
     * false.
     */
    private BaseEvent(boolean success, Error error) {
        if (success && error != null)
            throw new IllegalArgumentException("An event can not be a success and have an error message.");
        this.success = success;
        this.error = error;
    }


    public boolean isSuccessful() {
        return success;
    }

    public Error error() {
        return error;
    }
}
