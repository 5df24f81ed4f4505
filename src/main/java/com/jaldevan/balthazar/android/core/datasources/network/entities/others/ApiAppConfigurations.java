/*
 * Gson model of the app configuration returned by the API: mode flags, extra apps, app
 * associations, ids, the CDN base URL and synchronization settings.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiAppConfigurations {

    @SerializedName("bundleMode")
    public boolean bundleMode;

    @SerializedName("degradedMode")
    public boolean degradedMode;

    @Expose
    @SerializedName("extraApps")
    public List<ApiExtraApp> extraApps;

    @Expose
    @SerializedName("appAssociations")
    public List<ApiAppAssociation> appAssociations;

    @Expose
    @SerializedName("appId")
    public String appId;

    @SerializedName("cdnBaseUrl")
    public String cdnBaseUrl;

    @SerializedName("contentSynchroFrequencyDay")
    public float contentSynchroFrequencyDay;

    /**
     * The JSON key carries a Min suffix that the field name drops.
     */
    @SerializedName("progressionSynchroFrequencyMin")
    public float progressionSynchroFrequency;

    @SerializedName("numberOfHomeDisplayBeforeGDPR")
    public int numberOfHomeDisplayBeforeGDPR;
}
