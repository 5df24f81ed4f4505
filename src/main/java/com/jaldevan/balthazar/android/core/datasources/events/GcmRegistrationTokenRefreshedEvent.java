/*
 * Reports whether refreshing the GCM registration token succeeded; it carries no payload, only
 * success or an Error.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public class GcmRegistrationTokenRefreshedEvent extends BaseEvent {

    public GcmRegistrationTokenRefreshedEvent() {
        super();
    }

    public GcmRegistrationTokenRefreshedEvent(Error error) {
        super(error);
    }
}
