package com.batch.android.registration;

import android.support.annotation.Nullable;

/**
 *
 * A push registration provider that will do nothing by itself.
 * <p>
 * This is used for non-push applications and manual push registration.
 *
 */
public class ManualRegistrationProvider implements PushRegistrationProvider
{
    @Override
    public String getName()
    {
        return "Manual";
    }

    /** {@inheritDoc} */
    @Nullable
    @Override
    public String getToken()
    {
        // Always null, because this provider never fetches a token. Callers must handle a missing
        // token.
        return null;
    }

    @Override
    public String getSenderId()
    {
        // Always null, since no registration is made here.
        return null;
    }

    /**
     * Immediately returns as there's nothing to do
     */
    @Override
    public void register() throws RegistrationException
    {
        // NOOP
    }
}
