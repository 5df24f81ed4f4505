// Stand-in for the Batch push SDK's shared base of the GCM providers: registration needs a GCM
// provider type, which this machine never has.
package com.batch.android.registration;

import android.content.Context;

public abstract class GcmBaseRegistrationProvider implements PushRegistrationProvider {

    protected final Context context;
    protected final String senderId;

    GcmBaseRegistrationProvider(Context context, String senderId) {
        this.context = context;
        this.senderId = senderId;
    }

    protected abstract Integer getProviderType();

    @Override
    public String getSenderId() {
        return senderId;
    }

    @Override
    public void register() throws RegistrationException {
        if (getProviderType() == null) {
            throw new RegistrationException(getName() + " is not available on this device");
        }
    }
}
