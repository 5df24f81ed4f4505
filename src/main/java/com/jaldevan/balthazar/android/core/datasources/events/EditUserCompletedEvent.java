/*
 * Carries the User returned by a successful user edit, or an Error on failure, in which case
 * user() returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.user.User;

public class EditUserCompletedEvent extends BaseEvent {

    private final User user;

    public EditUserCompletedEvent(User user) {
        super();
        this.user = user;
    }

    public EditUserCompletedEvent(Error error) {
        super(error);
        this.user = null;
    }

    public User user() {
        return user;
    }
}
