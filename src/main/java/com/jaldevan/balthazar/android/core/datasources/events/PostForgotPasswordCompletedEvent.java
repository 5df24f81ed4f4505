/*
 * Reports whether a forgot-password request succeeded; success has no payload and failure carries
 * an Error.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public class PostForgotPasswordCompletedEvent extends BaseEvent {

    public PostForgotPasswordCompletedEvent() {
        super();
    }

    public PostForgotPasswordCompletedEvent(Error error) {
        super(error);
    }
}
