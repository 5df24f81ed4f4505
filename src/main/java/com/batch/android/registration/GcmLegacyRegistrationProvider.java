/*
 * Supplies the legacy (pre-Instance ID) GCM provider. Its provider type and token both come from
 * GcmHelper's legacy calls, using the inherited sender id. Every getToken call logs a deprecation
 * error before fetching.
 */
package com.batch.android.registration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.batch.android.core.GcmHelper;
import com.batch.android.core.Logger;
import com.batch.android.runtime.RuntimeManager;

/**
 * GCM Push registration mechanism.
 */
public class GcmLegacyRegistrationProvider extends GcmBaseRegistrationProvider implements PushRegistrationProvider
{
    GcmLegacyRegistrationProvider(Context context, String senderId)
    {
        super(context, senderId);
    }

    @Override
    public String getName()
    {
        return "GCM-Legacy";
    }

    /** {@inheritDoc} */
    @Override
    protected Integer getProviderType()
    {
        return GcmHelper.getLegacyProviderType(context);
    }

    @Override
    @Nullable
    public String getToken()
    {
        Logger.error(false, "Batch.Push : Using Legacy GCM (pre-Instance ID) registration. This compatibility behaviour is deprecated and will be removed in a future release: Please update to a newer provider, such as FCM.");

        // The token is fetched with RuntimeManager's context rather than the constructor's
        // context, and the result may be null.
        return GcmHelper.getLegacyToken(RuntimeManager.getInstance().getContext(), senderId);
    }
}
