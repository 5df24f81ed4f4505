// Stand-in for the Batch push SDK's push registration provider contract (implemented by the
// vendored providers).
package com.batch.android.registration;

public interface PushRegistrationProvider {

    String getName();

    String getToken();

    String getSenderId();

    void register() throws RegistrationException;
}
