// Stand-in for the Batch push SDK's registration failure.
package com.batch.android.registration;

public class RegistrationException extends Exception {

    public RegistrationException(String message) {
        super(message);
    }
}
