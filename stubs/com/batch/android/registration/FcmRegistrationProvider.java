// Stand-in for the Batch push SDK's FCM provider. Firebase Messaging is not present here, so it
// has no token and registration fails.
package com.batch.android.registration;

import android.content.Context;

public class FcmRegistrationProvider implements PushRegistrationProvider {

    public FcmRegistrationProvider(Context context) {
    }

    @Override
    public String getName() {
        return "FCM";
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getSenderId() {
        return null;
    }

    @Override
    public void register() throws RegistrationException {
        throw new RegistrationException("Firebase Messaging is not available");
    }
}
