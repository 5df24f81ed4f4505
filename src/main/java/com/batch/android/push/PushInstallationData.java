/*
 * Builds the push-typed installation payload: the constructor rejects a null registration, then
 * toJson adds the registration's token, provider and sender id to the parent's JSON, along with a
 * notification-type integer. That integer comes from the "push.notiftype" parameter, read through
 * the inherited context. When the parameter is absent or cannot be read, it falls back to the
 * value of every PushNotificationType combined.
 */
package com.batch.android.push;

import android.content.Context;

import com.batch.android.PushNotificationType;
import com.batch.android.core.Logger;
import com.batch.android.core.Parameters;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.registration.Registration;

import java.util.EnumSet;

/**
 * Push info representation
 */
public class PushInstallationData extends InstallationData {

    /** Push registration information */
    private Registration registration;

    /**
     * Public constructor
     *
     * @param context Context
     * @param registration Registration data
     */
    public PushInstallationData(Context context, Registration registration) {
        super(context, InstallationDataType.PUSH);

        // Rejecting null here keeps toJson from dereferencing a missing registration later.
        if (registration == null) {
            throw new NullPointerException("registration==null");
        }
        this.registration = registration;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();

        json.put("tok", registration.token);
        json.put("provider", registration.provider);

        // A missing sender id is written as an explicit JSON null, so the "senderid" key is still
        // present.
        json.put("senderid", registration.senderId != null ? registration.senderId : JSONObject.NULL);

        json.put("nty", getNotificationType());

        return json;
    }

    /**
     * Get the appropriate notificationSettings flag to transmit to the server
     *
     * @return notificationSettings setting as int
     * @see com.batch.android.PushNotificationType
     */
    private int getNotificationType() {
        int notificationType;
        try {
            String persistingPreference = Parameters.getInstance(getContext()).get("push.notiftype");
            // We don't have user pref, use everything.
            if (persistingPreference == null) {
                notificationType = PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
            } else {
                // The preference is stored as a string, so a non-numeric value throws here and the
                // catch below falls back to all types.
                notificationType = Integer.parseInt(persistingPreference);
            }
        } catch (Exception e) {
            Logger.error("Error while computing notif type", e);
            notificationType = PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
        }

        return notificationType;
    }
}
