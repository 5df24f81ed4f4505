package com.batch.android.registration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.batch.android.BatchPushInstanceIDService;
import com.batch.android.core.GcmHelper;
import com.batch.android.core.Logger;

/**
 *
 * GCM Instance ID push registration mechanism.
 *
 * Similar to {@link GcmLegacyRegistrationProvider}, this provider uses the same base internally.
 * The difference with the former is that it is only usable if GCM-powered Instance ID is installed
 * and declared in the manifest.
 *
 */
public class GcmInstanceIdRegistrationProvider extends GcmBaseRegistrationProvider
{
    GcmInstanceIdRegistrationProvider(Context context, String senderId)
    {
        super(context, senderId);
    }

    /** {@inheritDoc} */
    @Override
    public String getName()
    {
        return "GCM";
    }

    /** {@inheritDoc} */
    @Override
    protected Integer getProviderType()
    {
        return GcmHelper.getInstanceIdProviderType(context);
    }

    @Override
    public void register() throws RegistrationException
    {
        try
        {
            // Instantiating the service is only a probe. If its class or a dependency cannot load,
            // the failure shows up here as an exception or NoClassDefFoundError rather than later
            // at runtime.
            new BatchPushInstanceIDService();
        }
        catch (Exception | NoClassDefFoundError e)
        {
            Logger.error(true, "Error while instantiating BatchPushInstanceIDService", e);
            // Throwing here skips super.register(), so this provider never registers when the
            // probe fails.
            throw new RegistrationException("BatchPushInstanceIDService is declared in the Manifest, but the Play Services appear to be too old! This can cause CRASHES in your app: remove it or update your Play Services to version 10.2.9 or higher. This error can also be caused by an incorrect proguard configuration. Falling back on classic GCM, please read the documentation for more info: https://sdk-docs.example/");
        }

        // Reached only after the service class loaded successfully.
        super.register();
    }

    /** {@inheritDoc} */
    @Override
    @Nullable
    public String getToken()
    {
        return GcmHelper.getInstanceIdToken(context, senderId);
    }
}
