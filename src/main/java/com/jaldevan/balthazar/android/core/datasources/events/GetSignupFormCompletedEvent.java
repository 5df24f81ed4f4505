/*
 * Holds the signup Form on success or an Error on failure; form() returns null in the failure
 * case, so check isSuccessful() first.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.form.Form;

public class GetSignupFormCompletedEvent extends BaseEvent {

    private final Form form;


    public GetSignupFormCompletedEvent(Form form) {
        super();
        this.form = form;
    }

    public GetSignupFormCompletedEvent(Error error) {
        super(error);
        this.form = null;
    }

    public Form form() {
        return form;
    }
}
