/*
 * Carries the User created by registration on success, or an Error on failure, in which case
 * user() returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.user.User;

public class RegisterUserCompletedEvent extends BaseEvent {

    private final User user;

    public RegisterUserCompletedEvent(User user) {
        super();
        this.user = user;
    }

    public RegisterUserCompletedEvent(Error error) {
        super(error);
        this.user = null;
    }

    public User user() {
        return user;
    }
}
