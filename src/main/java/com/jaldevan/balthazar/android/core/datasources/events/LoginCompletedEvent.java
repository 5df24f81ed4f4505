/*
 * Reports a finished login: success carries the logged-in User and the LoginMethod used, while
 * failure carries only an Error.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.datasources.LoginMethod;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.user.User;

public class LoginCompletedEvent extends BaseEvent {

    private final User user;
    private final LoginMethod loginMethod;

    public LoginCompletedEvent(User user, LoginMethod loginMethod) {
        super();
        this.user = user;
        this.loginMethod = loginMethod;
    }

    public LoginCompletedEvent(Error error) {
        super(error);
        // Both fields are null on failure, so read them only after isSuccessful() returns true.
        this.user = null;
        this.loginMethod = null;
    }

    public User user() {
        return user;
    }

    public LoginMethod loginMethod() {
        return loginMethod;
    }
}
