package com.batch.android.registration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.batch.android.BatchPushInstanceIDService;
import com.batch.android.BatchPushReceiver;
import com.batch.android.core.Logger;
import com.batch.android.runtime.RuntimeManager;

import java.util.List;

/**
 * Factory giving the appropriate push registration mechanism
 */
public class PushRegistrationProviderFactory
{
    private static final String TAG = "PushRegistrationProviderFactory: ";

    /** Application's context. */
    private Context context;
    /** Should GCM Instance ID be used, if available */
    private boolean instanceIdEnabled;
    /** Is Push enabled */
    private boolean pushEnabled;
    /** Sender ID */
    private String senderId;

    /**
     * Public Constructor
     *
     * @param context App's context
     * @param instanceIdEnabled Should GCM Instance ID be used
     * @param pushEnabled Is Push enabled
     * @param senderId FCM/GCM sender id
     */
    public PushRegistrationProviderFactory(@NonNull Context context, boolean instanceIdEnabled, boolean pushEnabled, @Nullable String senderId)
    {
        // Only the application context is kept, so the factory never holds an Activity.
        this.context = context.getApplicationContext();
        this.instanceIdEnabled = instanceIdEnabled;
        this.pushEnabled = pushEnabled;
        this.senderId = senderId;
    }

    /**
     *
     * Generates an appropriate push registration provider depending on context.
     * Takes into account given configuration and registered BroadcastReceivers.
     *
     * @return An implementation of {@link PushRegistrationProvider} or null if there's no
     * push registration to do.
     */
    @Nullable
    public PushRegistrationProvider createProvider()
    {
        Logger.internal(TAG + "Determining which registration provider to use...");

        // Stays null when the receiver is declared but no sender ID is set, so that branch also
        // returns null.
        PushRegistrationProvider provider = null;

        // Disabled push still yields a provider, the manual one, rather than null.
        if (!pushEnabled)
        {
            Logger.internal(TAG + "Manual registration enabled, Batch will not fetch a push registration itself.");
            provider = new ManualRegistrationProvider();
        }
        else
        {
            // The legacy receiver's presence decides between GCM and FCM. The sender ID is checked
            // only after that.
            if (isBatchReceiverDeclared())
            {
                if (senderId != null)
                {
                    // Starts true and is cleared by any failed check. Instance ID is used only
                    // when configuration enables it, the InstanceID class loads, and Batch's
                    // service is declared.
                    boolean useInstanceId = true;

                    // Check if GCM Instance ID is enabled
                    if(instanceIdEnabled)
                    {
                        // If yes, check if it is available and if the deprecated BatchPushInstanceIdService has been integrated
                        if (isInstanceIdAvailable())
                        {
                            Logger.internal(TAG + "GCM Instance ID class available");

                            if (!isInstanceIdServiceDeclared())
                            {
                                Logger.internal(TAG + "Batch's BatchPushInstanceIdService not registered in manifest, falling back");
                                useInstanceId = false;
                            }
                            else
                            {
                                Logger.internal(TAG + "Batch's BatchPushInstanceIdService is registered in manifest, using GCM Instance ID");
                            }
                        }
                        else
                        {
                            Logger.internal(TAG + "GCM Instance ID class unavailable, falling back");
                            useInstanceId = false;
                        }
                    }
                    else
                    {
                        Logger.internal(TAG + "GCM Instance ID disabled by configuration");
                        useInstanceId = false;
                    }


                    // Instance ID supported ?
                    if (useInstanceId)
                    {
                        Logger.internal(TAG + "Using GCM Instance ID provider");
                        Logger.warning("Batch.Push: Registering for push notifications using GCM Instance ID is deprecated: please consider migrating to FCM. More info in our documentation.");
                        provider = new GcmInstanceIdRegistrationProvider(context, senderId);
                    }
                    else
                    {
                        Logger.internal(TAG + "Using GCM legacy provider");
                        Logger.warning("Batch.Push: Registering for push notifications using GCM's legacy API is deprecated: please migrate to FCM. More info in our documentation.");
                        provider = new GcmLegacyRegistrationProvider(context, senderId);
                    }
                }
                else
                {
                    Logger.internal(TAG + "No GCM Sender ID set: Push is disabled");
                    Logger.warning("Batch.Push: BatchPushReceiver is present in your manifest, but no Sender ID has been set: skipping push registration. Please migrate to FCM to fix this error.");
                }
            }
            else
            {
                // If we don't have the legacy BatchPushReceiver,
                // but Batch.Push.setGCMSenderId has been called,
                // don't do FCM
                if (senderId != null)
                {
                    Logger.internal(TAG + "Manifest doesn't have BatchPushReceiver but Batch.Push.setGCMSenderId has been called. Skipping Firebase.");
                    Logger.error(false, "Batch.Push : BatchPushReceiver is not declared in Manifest, but Batch.Push.setGCMSenderId() has been called. Push registration will be disabled. In order to enable the use of FCM, please remove the Batch.Push.setGCMSenderId() call.");
                    // Returns null instead of falling back to FCM, so no push registration happens
                    // at all.
                    return null;
                }

                Logger.internal(TAG + "Using FCM provider");
                // Reached only with no sender ID, so the FCM provider is built without one.
                provider = new FcmRegistrationProvider(context);
            }
        }

        return provider;
    }

    /**
     * Check if the legacy Batch's BroadcastReceiver that handles GCM intent is declared in the manifest.
     */
    private boolean isBatchReceiverDeclared()
    {
        boolean result = false;

        try
        {
            PackageManager pm = context.getPackageManager();
            Intent gcmReceiverIntent = new Intent(context, BatchPushReceiver.class);
            // Also match disabled components
            int flag = Build.VERSION.SDK_INT >= 24 ? PackageManager.MATCH_DISABLED_COMPONENTS : PackageManager.GET_DISABLED_COMPONENTS;

            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(gcmReceiverIntent, flag);
            if (receivers.size() > 0)
            {
                result = true;
            }
        }
        catch (Exception e)
        {
            // Any failure counts as not declared, which sends createProvider down the FCM or
            // sender-ID-error path.
            Logger.error(TAG + "Could not check if legacy push receiver is in the manifest", e);
        }

        return result;
    }

    /**
     * Check if the GCM InstanceID class is available on the device
     */
    private boolean isInstanceIdAvailable()
    {
        boolean result = false;

        try
        {
            // Only checks that the class loads. Throwable is caught so that a missing library or a
            // linkage error both read as unavailable.
            Class.forName("com.google.android.gms.iid.InstanceID");
            result = true;
        }
        catch (Throwable e)
        {
            // Class not available
        }

        return result;
    }

    /**
     * Checks if Batch's GCM InstanceID token refresh service is declared in the manifest
     *
     * @return true if it is, false otherwise.
     */
    private boolean isInstanceIdServiceDeclared()
    {
        boolean result = false;

        try
        {
            // Queries through RuntimeManager's context rather than the factory's own context.
            List<ResolveInfo> receivers = RuntimeManager
                    .getInstance()
                    .getContext()
                    .getPackageManager()
                    .queryIntentServices(
                            new Intent(RuntimeManager.getInstance().getContext(), BatchPushInstanceIDService.class),
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (receivers.size() > 0)
            {
                result = true;
            }
        }
        catch (Exception | NoClassDefFoundError e)
        {
            // Referencing BatchPushInstanceIDService.class may itself throw NoClassDefFoundError.
            // Any failure counts as not declared, which falls back to the legacy provider.
            Logger.error(TAG + "Could not check if Batch's GCM Instance ID token refresh service is in the manifest", e);
        }

        return result;
    }
}
